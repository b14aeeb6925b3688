/*
 * Plain holder pairing a device id, phone and last-update string with an int count; accessors
 * assign without checks.
 */
package com.brirevio.telkomsel.de.model;

public class UserCountDevice{

	String device_id, last_update, phone;
	/**
	 * Primitive, so it defaults to 0 and cannot be null, unlike the Strings.
	 */
	int count;

	public int getCount() {
		return count;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getLast_update() {
		return last_update;
	}

	public String getPhone() {
		return phone;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
