/*
 * Runnable that installs a frame set on a TimeLineView and calls invalidate() to redraw it;
 * invalidate() belongs on the UI thread, so run() is meant to run there.
 */
package g.g.thumbnail;

import android.util.LongSparseArray;

import zalvetra.new_trimmer.view.TimeLineView;

public class FrameUpdater implements Runnable
{
    public final TimeLineView timeLineView;
	public final LongSparseArray frames;
	public FrameUpdater(TimeLineView timeLineView, LongSparseArray frames) {
		this.timeLineView=timeLineView;
		this.frames=frames;
	}

	
    @Override
    public void run()
    {
    	TimeLineView.setFrames(timeLineView, frames);   
        timeLineView.invalidate();    
    }
}
