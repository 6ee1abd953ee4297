/*
 * Holds rendered PDF page pieces in two priority queues, ready and pending, both ordered by cache
 * order through one shared comparator. trimCache recycles the bitmaps of the lowest-ordered pieces
 * until the two queues together hold fewer than 120 entries, taking pending pieces first.
 * findInQueue looks up a matching piece in whichever queue it is given.
 */
package pdf.viewer.core;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.model.PagePart;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 缓存管理类，使用优先级队列实现
 */
public class PagePieceCache {

    public final Object lock=new Object();
    public final PriorityQueue<PagePart> readyQueue;
    public final PriorityQueue<PagePart> pendingQueue;
    //总共大的队列大小
    private int CACHE_SIZE=120;
    public final List<PagePart> allPieces = new ArrayList<>();
    public final PageComparator comparator=new PageComparator();

    public PagePieceCache(){
        readyQueue = new PriorityQueue<>(CACHE_SIZE, comparator);
        pendingQueue = new PriorityQueue<>(CACHE_SIZE, comparator);
    }

    /**
     * Orders pieces by ascending cache order, so poll() always removes the piece with the smallest.
     */
    public class PageComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            PagePart left = (PagePart)lhs;
            PagePart right = (PagePart)rhs;
            if (left.getCacheOrder() == right.getCacheOrder()) {
                return 0;
            } else {
                return left.getCacheOrder() > right.getCacheOrder() ? 1 : -1;
            }
        }
    }

    /**
     * 回收多余的分块，直到两个队列总数低于上限
     */
    public final void trimCache() {
        synchronized (lock){
            //保证队列数据不超标，先删除等待队列数据
            while (readyQueue.size() + pendingQueue.size() >= CACHE_SIZE && !pendingQueue.isEmpty()) {
                pendingQueue.poll().getRenderedBitmap().recycle();
            }
            while (readyQueue.size() + pendingQueue.size() >= CACHE_SIZE && !readyQueue.isEmpty()) {
                readyQueue.poll().getRenderedBitmap().recycle();
            }
        }
    }

    @Nullable
    public static PagePart findInQueue(PriorityQueue<PagePart> queue, PagePart pagePiece) {
        Iterator iter = queue.iterator();
        PagePart res;

        // Walks the queue's iterator instead of polling, so the queue is left unchanged. It
        // returns the stored element equal to the argument, or null when none matches.
        do {
            if (!iter.hasNext()) {
                return null;
            }

            res = (PagePart)iter.next();
        } while (!res.equals(pagePiece));
        return res;
    }
}
