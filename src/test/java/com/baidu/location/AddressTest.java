/*
 * Checks how Address.Builder builds its address string from the location parts it is given.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AddressTest {

	@Test
	public void municipalitiesNameTheCityOnce() {
		// Each of these four has province equal to city, and the expected string holds the name
		// once, e.g. 北京市一区大街27号.
		for (String city : new String[] {"北京市", "上海市", "天津市", "重庆市"}) {
			Address address = new Address.Builder().province(city).city(city).district("一区").street("大街")
					.streetNumber("27号").build();
			assertEquals(city + "一区大街27号", address.address);
		}
	}

	@Test
	public void partsJoinInOrderAndNoPartsGiveNoAddress() {
		Address address = new Address.Builder().country("中国").province("广东省").city("深圳市")
				.district("南山区").street("科技路").streetNumber("8号").cityCode("340").build();
		assertEquals("中国广东省深圳市南山区科技路8号", address.address);
		assertEquals("深圳市", address.city);
		// Only a city code and no named parts are given, so address stays null rather than an
		// empty string.
		assertNull(new Address.Builder().cityCode("340").build().address);
	}
}
