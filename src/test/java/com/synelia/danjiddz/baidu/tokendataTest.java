/*
 * Checks that tokendata.onEvent answers "0" for an event with JSON data and throws JSONException
 * for data that is not JSON.
 */
package com.synelia.danjiddz.baidu;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;

public class tokendataTest {

	@Test
	public void onEventTakesJsonAndRefusesAnythingElse() throws Exception {
		assertEquals("0", tokendata.onEvent("login", "{\"server\":\"s1\",\"level\":3}"));
		try {
			tokendata.onEvent("login", "level=3");
			throw new AssertionError("a value that is not JSON was taken");
		} catch (JSONException expected) {
		}
	}
}
