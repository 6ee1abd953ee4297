/*
 * Read-only snapshot of sixteen String fields, nine readings and seven conclusions, exposed by
 * getters only. Only reflective code such as a JSON deserializer can fill them, and any field it
 * leaves unset stays null.
 */
package com.dravovo.common.bean;

/**
 * The latest vitals with their conclusions (leputb/last/report).
 */
public class HealthRecordBean {
    /**
     * Readings are Strings, not numbers, so callers that compare or chart them must parse them and
     * handle null or non-numeric text.
     */
    private String systolic;
    private String diastolic;
    private String pulse;
    private String oxygen;
    private String temperature;
    private String glucose;
    private String pipi;
    private String ua;
    private String chol;
    /**
     * Systolic and diastolic share the single bloodConclusion, and pipi has no conclusion field,
     * so the seven conclusions do not pair one-to-one with the nine readings.
     */
    private String bloodConclusion;
    private String oxygenConclusion;
    private String pulseConclusion;
    private String temperatureConclusion;
    private String glucoseConclusion;
    private String uaConclusion;
    private String cholConclusion;

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getPulse() {
        return pulse;
    }

    public String getOxygen() {
        return oxygen;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getGlucose() {
        return glucose;
    }

    public String getPipi() {
        return pipi;
    }

    public String getUa() {
        return ua;
    }

    public String getChol() {
        return chol;
    }

    public String getBloodConclusion() {
        return bloodConclusion;
    }

    public String getOxygenConclusion() {
        return oxygenConclusion;
    }

    public String getPulseConclusion() {
        return pulseConclusion;
    }

    public String getTemperatureConclusion() {
        return temperatureConclusion;
    }

    public String getGlucoseConclusion() {
        return glucoseConclusion;
    }

    public String getUaConclusion() {
        return uaConclusion;
    }

    public String getCholConclusion() {
        return cholConclusion;
    }
}
