/*
 * A Runnable that holds four untyped arguments and a kind that picks one of two deferred calls
 * when it runs. Kind 0 calls b on the first argument with the other three. Any other kind reports
 * a load event to a MediaEventListener.
 */
package app.ui;

import media.LoadInfo;
import media.MediaData;
import media.MediaEventListener;
import media.MediaSource;

import yads.bn1;
import yads.cn1;
import yads.hm1;
import yads.vf1;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Unlike the other tasks in this package, this constructor takes the kind as its last
     * argument.
     */
    public CallbackTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                bn1 loader = (bn1) first;
                cn1 adapter = (cn1) second;
                vf1 viewPager = (vf1) third;
                hm1 card = (hm1) fourth;
                loader.b(adapter, viewPager, card);
            }
            default -> {
                // In this branch the first argument supplies the window index and period id, the
                // second is the listener, and the third and fourth are the load info and the media
                // data passed along unchanged.
                MediaEventListener.Dispatch token = (MediaEventListener.Dispatch) first;
                LoadInfo request = (LoadInfo) third;
                MediaData result = (MediaData) fourth;
                int targetAssetId = token.windowIndex;
                MediaSource.PeriodId targetFeature = token.periodId;
                MediaEventListener cache = (MediaEventListener) second;
                cache.onLoadEvent(targetAssetId, targetFeature, request, result);
            }
        }
    }
}
