/*
 * Displays a PDF file whose path comes from the host activity's PDF_FILE_NAME extra, and shows or
 * hides a floating layout owned by that activity depending on scroll direction. The viewer reports
 * scroll offsets, which go into scrollSubject. In onViewCreated a pipeline maps each offset to
 * show or hide, waits for 100 ms without new offsets, and applies the last result on the main
 * thread. The pipeline is subscribed before loadPdf, so scroll events published after loading are
 * seen. Links to approve or reject reports only produce a notice.
 */
package com.prinevel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prinevel.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import unnamed.BaseFragment;

public class PdfViewFragment extends BaseFragment implements OnPageScrollListener {
    public PDFView pdfView;
    public String pdfFileName = null;
    /**
     * Offset from the previous scroll event; the next offset is compared with it to tell the
     * scroll direction.
     */
    public float lastScrollOffset = 0f;
    /**
     * Looked up in the activity's layout in onActivityCreated; while it is null, scroll events are
     * ignored.
     */
    public View floatingView;
    public PublishSubject<Float> scrollSubject = PublishSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pdf_view_fragment, container, false);
        pdfView = view.findViewById(R.id.pdfView);
        return view;
    }

    /**
     * Links containing approve or reject paths only show a notice; other links are not handled
     * here.
     */
    public final void onPdfLinkClicked(LinkTapEvent event) {
        String uri = event.getLink().getUri();
        if (uri != null) {
            if (uri.contains("reports-to-approve") || uri.contains("/approve")) {
                Toast.makeText(getActivity(), R.string.sorry_buttons_or_links_from_the_pdf_file_wont_work, Toast.LENGTH_LONG).show();
            } else if (uri.contains("reports-to-reject") || uri.contains("/reject")) {
                Toast.makeText(getActivity(), R.string.sorry_buttons_or_links_from_the_pdf_file_wont_work, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void loadPdf() {
        // The path is read again on each load and opened as a local file.
        pdfFileName = getActivity().getIntent().getStringExtra("PDF_FILE_NAME");

        File pdfData = new File(pdfFileName);
        // Vertical scrolling with pages fitted to width, annotations drawn, and a scroll handle;
        // page, scroll and link events come back to this fragment.
        pdfView.fromFile(pdfData)
                .swipeHorizontal(false)
                .pageFitPolicy(FitPolicy.WIDTH)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .onPageChange(PdfViewFragment::onPageChanged)
                .onPageScroll(this)
                .autoSpacing(true)
                .defaultPage(0)
                .linkHandler(this::onPdfLinkClicked)
                .load();
    }

    public static void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        if (floatingView == null) return;
        // An offset equal to the last one is dropped, so repeated reports of the same position do
        // not emit again.
        if (this.lastScrollOffset == positionOffset) return;
        scrollSubject.onNext(positionOffset);
    }

    // The floating layout is shown while scrolling back up
    public final Boolean shouldShowFloating(Float scrollOffset) {
        boolean show = Float.isNaN(scrollOffset) || lastScrollOffset >= scrollOffset;
        lastScrollOffset = scrollOffset;
        return show;
    }

    public final void updateFloatingVisibility(Boolean visible) {
        if (floatingView == null) return;
        floatingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        floatingView = getActivity().findViewById(R.id.layoutFloating);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Debounce keeps only the last decision in each burst of scrolling, so the layout changes
        // once the user pauses for 100 ms. Errors are printed and end the stream.
        disposables.add(scrollSubject.map(this::shouldShowFloating)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateFloatingVisibility, Throwable::printStackTrace));
        loadPdf();
    }
}
