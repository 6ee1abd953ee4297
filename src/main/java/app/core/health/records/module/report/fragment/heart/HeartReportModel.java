/*
 * Declares how to fetch one page of heart reports for a token, with the result delivered through a
 * paged subscriber.
 */
package app.core.health.records.module.report.fragment.heart;

import com.dravovo.common.bean.HeartReportBean;

import navigation.mvp.MvpModel;
import app.net.subscriber.PagedSubscriber;

import java.util.List;

public interface HeartReportModel extends MvpModel {
    void loadHeartReports(int pageNum, String token, PagedSubscriber<List<HeartReportBean>> subscriber);
}
