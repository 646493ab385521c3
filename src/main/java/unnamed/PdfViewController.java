/*
 * Contract for driving a PDFView: layout, page and scroll position, refresh, reset and visibility.
 */
package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfViewController {
  void setPageNum(int pageNum);
  void setScroll(float scroll);
  void setupLayout(PDFView pdfView);
  void refresh();
  void reset();
  boolean hasPages();
  void show();
  void hide();
}
