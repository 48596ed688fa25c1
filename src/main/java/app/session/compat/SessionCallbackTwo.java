package app.session.compat;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Subclass of MediaSessionCompat.a_2 that adds no overrides of its own.
 */
public class SessionCallbackTwo extends MediaSessionCompat.a_2 {
	public SessionCallbackTwo(MediaSessionCompat compat){
		super();
	}
}
