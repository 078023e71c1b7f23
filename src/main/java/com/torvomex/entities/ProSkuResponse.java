/*
 * Extends SkuResponse with one boolean authorize property, false until set.
 */
package com.torvomex.entities;

public class ProSkuResponse extends SkuResponse {

	private boolean authorize;

	public boolean isAuthorize() {
		return authorize;
	}

	public void setAuthorize(boolean authorize) {
		this.authorize = authorize;
	}
}
