/*
 * Wires HeartReportDetailActivity's views for ButterKnife: the constructor looks up the PDF view
 * and the no-network layout by id, then attaches a debounced click listener that routes the
 * download button to onViewClicked. unbind reverses all of this, and because it clears target
 * first, a second call throws.
 */
package com.dravovo.healthrecords.record.module.report.fragment.heart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.healthrecords.R;
import com.github.barteksc.pdfviewer.PDFView;

public class HeartReportDetailActivity_ViewBinding implements Unbinder {
  public HeartReportDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  public View downPdfView;

  @UiThread
  public HeartReportDetailActivity_ViewBinding(final HeartReportDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the layout has no view with
    // that id.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.viewNoNetLayout = Utils.findRequiredView(source, R.id.view_no_net_layout, "field 'viewNoNetLayout'");
    view = Utils.findRequiredView(source, R.id.ll_down_pdf, "method 'onViewClicked'");
    downPdfView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap enqueues one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.viewNoNetLayout = null;

    downPdfView.setOnClickListener(null);
    downPdfView = null;
  }
}
