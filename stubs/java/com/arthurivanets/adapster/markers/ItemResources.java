// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: the resources (colours, typeface...) an adapter hands to its items when it binds them.
package com.arthurivanets.adapster.markers;

public interface ItemResources {
}
