/*
 * A localized message that passes a key and parameters to L10n, with its text looked up in this
 * package's publishingasyncmessages resource bundle.
 */
package com.hp.systinet.publishing.async.l10n;

import java.util.Locale;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

public class L10nPublishingAsync extends L10n {

	private static final long serialVersionUID = 2908546564850973127L;

	private static final String BUNDLE_NAME = L10nPublishingAsync.class.getPackage().getName() +".publishingasyncmessages";

	public L10nPublishingAsync(String key, Object... params) {
		super(key, params);
	}

	protected ResourceBundle getBundle(Locale locale) {
		// ResourceBundle.getBundle throws MissingResourceException when no bundle is found for the
		// locale or its fallbacks.
		return ResourceBundle.getBundle(BUNDLE_NAME, locale);
	}

}
