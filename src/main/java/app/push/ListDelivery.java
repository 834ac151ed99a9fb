/*
 * Abstract callback that receives a raw List through deliver.
 */
package app.push;

import java.util.List;

abstract class ListDelivery {
    public abstract void deliver(List oldList);
}
