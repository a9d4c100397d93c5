/*
 * Holds a postal address whose immutable fields are copied from a mutable Builder. Each builder
 * setter stores one component and returns the builder for chaining. build() joins the non-null
 * components in the order country, province, city, district, street, street number into the
 * combined address string, then creates the Address. If every component is null, the combined
 * address stays null rather than empty.
 */
package com.baidu.location;

import com.baidu.location.b.b;

public final class Address implements b {

	public final String country;

	public final String countryCode;

	public final String province;

	public final String city;

	public final String cityCode;

	public final String district;

	public final String street;

	public final String streetNumber;

	/**
	 * Combined string produced by Builder.build(); the builder has no setter for it, so it is only
	 * ever derived from the other components.
	 */
	public final String address;

	/**
	 * Private, so an Address can only come from Builder.build(), which fills in the combined
	 * address first.
	 */
	private Address(Builder builder) {
		country = builder.country;
		countryCode = builder.countryCode;
		province = builder.province;
		city = builder.city;
		cityCode = builder.cityCode;
		district = builder.district;
		street = builder.street;
		streetNumber = builder.streetNumber;
		address = builder.address;
	}

	public static class Builder {
		private String country = null;
		private String countryCode = null;
		private String province = null;
		private String city = null;
		private String cityCode = null;
		private String district = null;
		private String street = null;
		private String streetNumber = null;
		private String address = null;
		
		/**
		 * The combined address writes these names once, even when they appear in both province and
		 * city.
		 */
		private final static String BEIJING = "北京";
		private final static String SHANGHAI = "上海";
		private final static String TIANJIN = "天津";
		private final static String CHONGQING = "重庆";

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder countryCode(String countryCode) {
			this.countryCode = countryCode;
			return this;
		}

		public Builder province(String province) {
			this.province = province;
			return this;
		}

		public Builder city(String city) {
			this.city = city;
			return this;
		}

		public Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		public Builder district(String district) {
			this.district = district;
			return this;
		}

		public Builder street(String street) {
			this.street = street;
			return this;
		}

		public Builder streetNumber(String streetNumber) {
			this.streetNumber = streetNumber;
			return this;
		}

		public Address build() {
			StringBuffer address = new StringBuffer();
			if (country != null) {
				address.append(country);
			}
			if (province != null) {
				address.append(province);
			}
			// Municipalities repeat the same name as province and city; append the city only once
			if (city != null) {
				// Example: with province "北京市" and city "北京市", both contain 北京, so the city is
				// skipped. When the province is null, the city is always appended.
				if (province == null || !((province.contains(BEIJING) && city.contains(BEIJING))
						|| (province.contains(SHANGHAI) && city
								.contains(SHANGHAI))
						|| (province.contains(TIANJIN) && city
								.contains(TIANJIN)) || (province
						.contains(CHONGQING) && city.contains(CHONGQING)))) {
					address.append(city);
				}
			}
			if (district != null) {
				address.append(district);
			}
			if (street != null) {
				address.append(street);
			}
			if (streetNumber != null) {
				address.append(streetNumber);
			}
			// Leaves address null instead of an empty string when no component was appended.
			if (address.length() > 0) {
				this.address = address.toString();
			}
			return new Address(this);
		}
	}

}
