// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: an item known to its adapter by a key.
package com.arthurivanets.adapster.model.markers;

public interface Trackable<KT> {

    KT getTrackKey();
}
