package app.prirorix.com;

import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the live adapters, kept in Utility.settings; adapters add themselves.
 */
public final class AdapterRegistry {
    private List<Adapter> adapters = new ArrayList<Adapter>();

    public final void register(Adapter adapter) {
        adapters.add(adapter);
    }
}
