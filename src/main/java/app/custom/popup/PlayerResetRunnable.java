package app.custom.popup;

import android.view.View;

import com.dravovo.mass.view.JianVideoPlayer;

import cn.jzvd.Jzvd;

/**
 * Hides the bottom and top control bars and the start button and dismisses any open popup.
 */
public final class PlayerResetRunnable implements Runnable
{
	public final JianVideoPlayer player;

	public PlayerResetRunnable(JianVideoPlayer player) {
		this.player = player;
	}
	@Override
	public final void run(){
		player.bottomContainer.setVisibility(View.INVISIBLE);
		player.topContainer.setVisibility(View.INVISIBLE);
		player.startButton.setVisibility(View.INVISIBLE);
		if (player.clarityPopWindow != null) {
			player.clarityPopWindow.dismiss();
		}

		// The bottom progress bar is removed only when screen is not tiny.
		if(player.screen != Jzvd.SCREEN_TINY) {
			player.bottomProgressBar.setVisibility(View.GONE);
		}
	}
}
