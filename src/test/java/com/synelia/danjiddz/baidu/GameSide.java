package com.synelia.danjiddz.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the game does around the pages in the tests: opens them, calls their bridges, takes their Messages. */
class GameSide {

	/** The intent the game opens a page with. */
	static Intent page(Class<?> activity, String url, int mytag, int mystyle) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
		intent.putExtra("url", url);
		intent.putExtra("mytag", mytag);
		intent.putExtra("mystyle", mystyle);
		return intent;
	}

	/** Calls a method of a page's JavaScript object by name, as the WebView does. */
	static Object js(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The game's Handler, handed in as AppActivity.myHandler: keeps a copy of each Message. */
	static class GameHandler extends Handler {

		final List<Message> received = new ArrayList<Message>();

		GameHandler() {
			super(Looper.getMainLooper());
			AppActivity.myHandler = this;
		}

		@Override
		public void handleMessage(Message msg) {
			received.add(Message.obtain(msg));
		}

		/** Lets the main looper deliver what was sent and answers the last Message. */
		Message last() {
			shadowOf(Looper.getMainLooper()).idle();
			return received.get(received.size() - 1);
		}
	}
}
