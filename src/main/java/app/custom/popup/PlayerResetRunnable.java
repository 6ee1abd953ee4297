package app.custom.popup;

import com.dravovo.mass.view.JianVideoPlayer;

/**
 * Hides the bottom and top control bars and the start button (4 is INVISIBLE) and dismisses any open popup.
 */
public final class PlayerResetRunnable implements Runnable
{
	public final JianVideoPlayer player;

	public PlayerResetRunnable(JianVideoPlayer player) {
		this.player = player;
	}
	@Override
	public final void run(){
		player.bottomContainer.setVisibility(4);
		player.topContainer.setVisibility(4);
		player.startButton.setVisibility(4);
		if (player.clarityPopWindow != null) {
			player.clarityPopWindow.dismiss();
		}

		// The bottom progress bar is removed only when screen is not 2 (tiny); 8 is GONE.
		if(player.screen != 2) {
			player.bottomProgressBar.setVisibility(8);
		}
	}
}
