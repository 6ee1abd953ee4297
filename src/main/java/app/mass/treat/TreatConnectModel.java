package app.mass.treat;

import navigation.mvp.MvpModel;

/**
 * 推拿连接model
 */

public class TreatConnectModel implements MvpModel {
}
