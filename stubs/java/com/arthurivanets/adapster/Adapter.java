// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: only what that library's classes use. Adapter: the adapter that creates and binds
// an item, handed to the item's init and bind.
package com.arthurivanets.adapster;

public interface Adapter {
}
