/*
 * Defines the SQLite schema of the database file massage.db at schema version 9. On a fresh
 * install, onCreate builds every table in its latest form. On an older file, onUpgrade runs in
 * order each block whose threshold exceeds the stored version, so both paths must end with the
 * same columns. For example, a file at version 6 runs the blocks for 7, 8 and 9, and a file at
 * version 1 runs all eight. Any column added in onUpgrade must also appear in the matching create
 * statement in onCreate.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helper.ParamHelper;

/**
 * DatabaseManager stores the first instance of this helper and calls its getReadableDatabase or
 * getWritableDatabase. Those calls are what trigger onCreate or onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising this version number is what makes SQLiteOpenHelper call onUpgrade on existing
        // files. A new schema change needs both a higher number here and a matching oldVersion
        // block below.
        super(context, "massage.db", null, 9);
    }

    /**
     * Runs only when the file does not exist yet, and the version is set to 9 afterwards, so no
     * onUpgrade step runs for that file. Every table is therefore created with its full column
     * list. The if not exists clauses let a statement meet an already present table without
     * failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // jingCourseRecord has the same seventeen columns as yaoCourseRecord, guanCourseRecord,
        // jianCourseRecord and ruCourseRecord. In onUpgrade, the shared columns courseTreatmentId,
        // deviceCode, maxStr, planTime and deviceVersion were added table by table.
        ParamHelper.execAll(db,
                "create table if not exists jingCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),deviceVersion varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength  integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,planTime integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                "create table if not exists jingSelftest(ID varchar(40) primary key ,count integer,createTime integer,type integer,updateTime integer,userID varchar(60),keyWords varchar(60),subHealthLevel varchar(60),subHealthType varchar(60),status integer,version integer)",
                "create table if not exists jingPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))",
                "create table if not exists jingFeedback(ID varchar(40) primary key ,userID varchar(60),content text,phoneNum varchar(60),massageDays integer,startTime integer,endTime integer ,feedbackType integer,massageTime integer,createTime integer,updateTime integer,status integer,version integer)"
        );

        // userInfo already carries userPost, the column that the version 2 step adds to older
        // files.
        ParamHelper.execAll(db,
                "create table if not exists jingTest(ID varchar(40) primary key ,userID varchar(60),answer text, score integer, massagePlan integer, createTime integer)",
                "create table if not exists askInfo(ID varchar(40) primary key ,message text,cType integer,createTime integer,askType integer,userID varchar(60),updateTime integer,isDelete varchar(60),commentState integer,questionContent varchar(200),contactInfo varchar(60),form varchar(40),status integer,version integer)",
                "create table if not exists jingUserProfile(userID varchar(60) primary key, ttsType integer,customPlan varchar(60),exerciseSwitch integer,remindSwitch integer,updateTime integer,createTime integer,status integer,version integer)",
                "create table if not exists userInfo(userID varchar(60) primary key, picAddress text,  userName varchar(60),phoneNumber varchar(60), birthDate varchar(60),sex varchar(60),token varchar(100),createTime integer,updateTime integer,status integer,version integer,wxOpenid varchar(60),qqOpenid varchar(60),loginState integer,profession varchar(60),userPost varchar(60))"
        );

        // SystemMsgInfo already includes cmd, which the version 4 step adds to older files with
        // ALTER TABLE.
        ParamHelper.execAll(db,
                "create table if not exists fileInfo(ID varchar(40) primary key ,userID varchar(60), filename text, createTime integer, updateTime integer, status integer, version integer)",
                "create table if not exists SystemMsgInfo(ID varchar(40) primary key ,userID varchar(60),msgId varchar(60),form varchar(40),content text, createTime integer,state integer, type integer, status integer,version integer,cmd varchar(60))",
                "create table if not exists physicalTest(ID varchar(36) primary key,userID varchar(36), score varchar(100),result varchar(50), resultID varchar(30), createTime integer, mac varchar(20) , status integer, version integer)",
                "create table if not exists psychologyTest(ID varchar(40) primary key ,  userID varchar(60), typeID varchar(60),typeName NVARCHAR(50),score DOUBLE, result NVARCHAR(50),resultID NVARCHAR(50),createTime integer, mac varchar(20),status integer, version integer)"
        );

        // chat has no primary key, so rows with the same id can coexist. The chat and
        // courseTreatmentInfo statements are identical to the ones run by the version 3 and
        // version 4 steps.
        ParamHelper.execAll(db,
                "create table if not exists customMassagePlan(ID varchar(36) primary key,userID varchar(36), customPlan varchar(200),productSeries varchar(50), createTime integer, status integer, version integer)",
                "create table if not exists chat(id varchar(60),userId varchar(60),doctorId varchar(60),sender varchar(60),content varchar(200),receiver varchar(60),type integer,messageType integer,createTime integer)",
                "create table if not exists courseTreatmentInfo(ID varchar(36) primary key,userId varchar(60),productId integer,gradeNum integer,createTime integer,cycle integer,massagePlanId varchar(20),massagePlanName varchar(20) ,score integer,courseStatus integer,endTime integer,status integer,version integer)",
                "create table if not exists yaoPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))"
        );

        // yaoCourseRecord must keep every column name that YaoCourseRecordDao reads and writes,
        // because its rows are mapped by name.
        ParamHelper.execAll(db,
                "create table if not exists nsdfMassEvent(ID varchar(40) primary key ,userID varchar(60),cid varchar(60),pid integer,wid integer,st integer,rt integer,ct integer,productSeries integer,status integer,version integer)",
                "create table if not exists yaoHeatEvent(ID varchar(40) primary key ,userID varchar(60),action varchar(60),ct integer,status integer,version integer)",
                "create table if not exists yaoCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),deviceVersion varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength  integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,planTime integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                "create table if not exists dfRemind(ID varchar(60) primary key,massCycle integer, userID varchar(60) ,masseTime text,startTime integer,createTime integer,updateTime integer,status integer,version integer)"
        );

        // sriDevice uses barCode as its primary key rather than ID, and its statement is the same
        // one the version 5 step runs.
        ParamHelper.execAll(db,
                "create table if not exists guanCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),deviceVersion varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength  integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,planTime integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                "create table if not exists guanPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))",
                "create table if not exists sriDevice(barCode varchar(36) primary key,userId varchar(60),deviceName varchar(60),age integer,sex integer,relationship varchar(36),profession varchar(60),isDelete integer,status integer,version integer)",
                "create table if not exists jianPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))"
        );


        // jianCourseRecord and ruCourseRecord are created here with all seventeen columns. The
        // version 6 and 7 steps create them shorter, and the version 8 step adds the rest.
        ParamHelper.execAll(db,
                "create table if not exists jianCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),deviceVersion varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,planTime integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                "create table if not exists ruPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))",
                "create table if not exists ruCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),deviceVersion varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength  integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,planTime integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                "create table if not exists messageRecord(ID varchar(40) primary key ,createTime integer, userID varchar(60),eventCode integer, title text, body text, massType varchar(60), massIdx integer, version integer)"
        );

        // lastDevice is keyed by userID, so it holds at most one row per user; this is the table
        // that the version 9 step adds.
        db.execSQL("create table if not exists lastDevice(userID varchar(40) primary key ,deviceName varchar(40),bleAddress varchar(40),productName varchar(40),startMassTime integer,treatmentTime integer,planIdx integer,massPlan text)");
    }


    /**
     * Defers to SQLiteOpenHelper, whose default throws for a file whose stored version is above 9.
     * Opening such a file therefore fails rather than running with an unknown schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Called after every open, including right after onCreate or onUpgrade, and does nothing here.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        //当数据库打开时

    }

    /**
     * The if blocks are not else-if, so one call can run several of them, always in ascending
     * order. The order matters because later steps alter tables that earlier steps create, such as
     * jianCourseRecord from the version 6 step. Each ALTER TABLE ADD fails if the column already
     * exists. A step may therefore add only columns that are absent from every file at that older
     * version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            String sql = "ALTER TABLE userInfo ADD userPost varchar(60)";//在sql数据库增加字段
            db.execSQL(sql);
        }
        if (oldVersion < 3) {
            String sql = "create table if not exists chat(id varchar(60),userId varchar(60),doctorId varchar(60),sender varchar(60),content varchar(200),receiver varchar(60),type integer,messageType integer,createTime integer)";
            db.execSQL(sql);
        }
        // Creates courseTreatmentInfo and adds courseTreatmentId to the three course record tables
        // that existed at that point: jing, yao and guan. jianCourseRecord and ruCourseRecord are
        // created later with that column already present.
        if (oldVersion < 4) {
            ParamHelper.execAll(db,
                    "create table if not exists courseTreatmentInfo(ID varchar(36) primary key,userId varchar(60),productId integer,gradeNum integer,createTime integer,cycle integer,massagePlanId varchar(20),massagePlanName varchar(20) ,score integer,courseStatus integer,endTime integer,status integer,version integer)",
                    "alter table jingCourseRecord add courseTreatmentId varchar(36)",
                    "alter table yaoCourseRecord add courseTreatmentId varchar(36)",
                    "alter table guanCourseRecord add courseTreatmentId varchar(36)"
            );
            String sql = "ALTER TABLE SystemMsgInfo ADD cmd varchar(60)";
            db.execSQL(sql);
        }
        if (oldVersion < 5) {
            String sql = "create table if not exists sriDevice(barCode varchar(36) primary key,userId varchar(60),deviceName varchar(60),age integer,sex integer,relationship varchar(36),profession varchar(60),isDelete integer,status integer,version integer)";
            db.execSQL(sql);
        }

        // jianCourseRecord is created here without deviceVersion, planTime and maxStr. The version
        // 8 step supplies those three, so a file upgraded from version 5 ends with the same
        // seventeen columns as onCreate.
        if (oldVersion < 6) {
            ParamHelper.execAll(db,
                    "create table if not exists jianPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))",
                    "create table if not exists jianCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,deviceID varchar(60),status integer,version integer)",
                    "alter table jingCourseRecord add deviceCode varchar(36)",
                    "alter table yaoCourseRecord add deviceCode varchar(36)"
            );
            String sql = "alter table guanCourseRecord add deviceCode varchar(36)";
            db.execSQL(sql);
        }

        // ruCourseRecord already has maxStr here, so the version 8 step adds only planTime and
        // deviceVersion to it, unlike jianCourseRecord.
        if (oldVersion < 7) {
            ParamHelper.execAll(db,
                    "create table if not exists ruPlan(ID varchar(40) primary key ,createTime integer,userID varchar(60),updateTime integer,endTime integer,status integer,version integer,cycle integer,planName varchar(40))",
                    "create table if not exists ruCourseRecord(ID varchar(40) primary key ,deviceCode varchar(36),courseTreatmentId varchar(36),massTime integer,createTime integer,dayOfPeriod integer,strength  integer,message  varchar(60),userID varchar(60),updateTime integer,planIdx integer,deviceID varchar(60),status integer,maxStr varchar(36),version integer)",
                    "alter table jingCourseRecord add maxStr varchar(36)",
                    "alter table yaoCourseRecord add maxStr varchar(36)"
            );

            String sql = "alter table guanCourseRecord add maxStr varchar(36)";
            db.execSQL(sql);
        }

        // Tracing yaoCourseRecord from version 3: the version 4 step adds courseTreatmentId, 6
        // adds deviceCode, 7 adds maxStr, and this step adds planTime and deviceVersion. All of
        // these are listed in its onCreate statement and read by YaoCourseRecordDao.
        if (oldVersion < 8) {
            ParamHelper.execAll(db,
                    "create table if not exists jingTest(ID varchar(40) primary key ,userID varchar(60),answer text, score integer, massagePlan integer, createTime integer)",
                    "create table if not exists messageRecord(ID varchar(40) primary key ,createTime integer, userID varchar(60),eventCode integer, title text, body text, massType varchar(60), massIdx integer, version integer)",
                    "alter table jianCourseRecord add maxStr varchar(36)",
                    "alter table jingCourseRecord add planTime integer"
            );
            ParamHelper.execAll(db,
                    "alter table jianCourseRecord add planTime integer",
                    "alter table yaoCourseRecord add planTime integer",
                    "alter table guanCourseRecord add planTime integer",
                    "alter table ruCourseRecord add planTime integer"
            );
            ParamHelper.execAll(db,
                    "alter table jingCourseRecord add deviceVersion varchar(36)",
                    "alter table jianCourseRecord add deviceVersion varchar(36)",
                    "alter table yaoCourseRecord add deviceVersion varchar(36)",
                    "alter table guanCourseRecord add deviceVersion varchar(36)"
            );

            String sql = "alter table ruCourseRecord add deviceVersion varchar(36)";
            db.execSQL(sql);
        }

        if (oldVersion < 9) {
            String sql = "create table if not exists lastDevice(userID varchar(40) primary key ,deviceName varchar(40),bleAddress varchar(40),productName varchar(40),startMassTime integer,treatmentTime integer,planIdx integer,massPlan text)";
            db.execSQL(sql);
        }
    }
}
