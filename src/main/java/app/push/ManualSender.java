/*
 * Sender whose flush saves the batch to the hit log store. Unlike the instant sender it registers
 * no activity listener, so saving is all it does.
 */
package app.push;

import java.util.List;

class ManualSender implements ElementSender{

    private final boolean tagMode;
    private final ListDelivery callback;
    private final HitLogStore store;

    public ManualSender(HitLogStore store, ListDelivery callback, boolean tagMode){
        this.store = store;
        this.callback = callback;
        this.tagMode = tagMode;
    }

    @Override
    public void flush(List elements) {
        store.saveTags(elements);
    }

}
