package app.custom.popup;

import com.dravovo.mass.view.JianVideoPlayer;

/**
 * Hides the loading, cover and progress views (4 is INVISIBLE) and dismisses any open popup.
 */
public final class PlayerResetRunnable implements Runnable
{
	public final JianVideoPlayer player;

	public PlayerResetRunnable(JianVideoPlayer player) {
		this.player = player;
	}
	@Override
	public final void run(){
		player.loadingView.setVisibility(4);
		player.coverView.setVisibility(4);
		player.progressView.setVisibility(4);
		if (player.popupWindow != null) {
			player.popupWindow.dismiss();
		}

		// The tip view is removed only when playState is not 2; 8 is GONE.
		if(player.playState != 2) {
			player.tipView.setVisibility(8);
		}
	}
}
