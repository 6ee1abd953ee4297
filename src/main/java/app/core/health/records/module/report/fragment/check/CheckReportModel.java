/*
 * Declares how to fetch one page of check reports for a token, with the result delivered through a
 * paged subscriber.
 */
package app.core.health.records.module.report.fragment.check;

import com.dravovo.common.bean.CommonReportBean;

import navigation.mvp.MvpModel;
import app.net.subscriber.PagedSubscriber;

import java.util.List;

public interface CheckReportModel extends MvpModel {
    void loadCheckReports(int page, String token, PagedSubscriber<List<CommonReportBean>> subscriber);
}
