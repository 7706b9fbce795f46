/*
 * Applies four saved bounds, in left, top, right, bottom order, to the owner task's view through
 * setFrame; the array needs at least four non-null entries.
 */
package com.xf.sqy.app.ExtendComponent;

final class BoundsRunnable
    implements Runnable
{
    private final Integer[] bounds;

    BoundsRunnable(BoundsResetTask owner, Integer bounds[])
    {
        this.owner = owner;
        this.bounds = bounds;
    }

    public final void run()
    {
        owner.view.setFrame(bounds[0].intValue(), bounds[1].intValue(), bounds[2].intValue(), bounds[3].intValue());
    }

    final BoundsResetTask owner;
}
