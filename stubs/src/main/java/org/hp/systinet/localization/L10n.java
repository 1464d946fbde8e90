// Stand-in for the host platform's localized message base class.
package org.hp.systinet.localization;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/** A message key and its parameters, formatted from the bundle that a subclass names. */
public abstract class L10n implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final Object[] params;

    /**
     * @param key message key
     * @param params message parameters
     */
    protected L10n(String key, Object... params) {
        this.key = key;
        this.params = params;
    }

    /**
     * @param locale locale
     * @return the bundle that holds the key
     */
    protected abstract ResourceBundle getBundle(Locale locale);

    /** @return the message in the default locale, its parameters filled in */
    public String getString() {
        return MessageFormat.format(getBundle(Locale.getDefault()).getString(key), params);
    }

    @Override
    public String toString() {
        return getString();
    }
}
