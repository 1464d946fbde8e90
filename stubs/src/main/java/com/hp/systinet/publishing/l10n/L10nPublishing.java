// Stand-in for the host publishing engine's localized messages.
package com.hp.systinet.publishing.l10n;

import java.util.Locale;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

/** Messages of the publishing engine, from the bundle publishingmessages in this package. */
public class L10nPublishing extends L10n {

    private static final long serialVersionUID = 1L;

    /**
     * @param key message key
     * @param params message parameters
     */
    public L10nPublishing(String key, Object... params) {
        super(key, params);
    }

    @Override
    protected ResourceBundle getBundle(Locale locale) {
        return ResourceBundle.getBundle(getClass().getPackage().getName() + ".publishingmessages", locale);
    }
}
