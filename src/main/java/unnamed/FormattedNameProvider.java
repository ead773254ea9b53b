/*
 * Reports the base name, unchanged, as the formatted name.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class FormattedNameProvider extends NameProvider {
    @Override
    @NonNull
    public String getFormattedName() {
        return getBaseName();
    }
}
