package app.session.compat;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Subclass of MediaSessionCompat.a_2 that adds no overrides of its own.
 */
public class SessionCallbackOne extends MediaSessionCompat.a_2 {
	public SessionCallbackOne(MediaSessionCompat compat){
		super();
	}
}
