package app.session.compat;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Subclass of MediaSessionCompat.Callback that adds no overrides of its own.
 */
public class SessionCallbackOne extends MediaSessionCompat.Callback {
	public SessionCallbackOne(MediaSessionCompat compat){
		super();
	}
}
