/*
 * Implements ScrollerProxy by passing each call on to an Android OverScroller built from the given
 * context.
 */
package de.velleren.connected.garage;

import android.content.Context;
import android.widget.OverScroller;

public class IcsScroller extends ScrollerProxy
{
  private boolean finished = false;
  private OverScroller scroller;
  
  public IcsScroller(Context context)
  {
    this.scroller = new OverScroller(context);
  }
  
  @Override
  public final boolean computeScrollOffset()
  {
    return this.scroller.computeScrollOffset();
  }
  
  @Override
  public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
  {
    // The two zeros are the horizontal and vertical overscroll distances, so a fling stops at the
    // min and max bounds.
    this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
  }
  
  @Override
  public final void forceFinished()
  {
    // Passing true stops the scroll at once, so isFinished then returns true.
    this.scroller.forceFinished(true);
  }
  
  @Override
  public final int getCurrX()
  {
    return this.scroller.getCurrX();
  }
  
  @Override
  public final int getCurrY()
  {
    return this.scroller.getCurrY();
  }
  
  @Override
  public final boolean isFinished()
  {
    return this.scroller.isFinished();
  }
}
