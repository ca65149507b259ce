/*
 * Fills a TimeLineView with square thumbnails taken at even steps through its video. extractFrames
 * reads the duration of the timeline's video and works out how many thumbnails of the view's thumb
 * size cover totalWidth. It grabs one frame per slot, scales it, and hands the ordered set to
 * TimeLineView.deliverFrames; any failure is printed and the retriever released.
 */
package g.g.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.LongSparseArray;

import app.trimmer.task.TaskRunner;
import zalvetra.new_trimmer.view.TimeLineView;

public class FrameExtractTask extends TaskRunner.Task
{
    public final TimeLineView timeLineView;
    public final int totalWidth;
    
    public FrameExtractTask(TimeLineView timeLineView, String inputFile, long scale, String outDir, int totalWidth) {
    	super(inputFile, scale, outDir);
    	this.timeLineView=timeLineView;
    	this.totalWidth=totalWidth;
    }
    
   
    @Override
    public void extractFrames()
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            // Extract bitmaps at specific intervals and store in a SparseArray to maintain their order
            LongSparseArray<Bitmap> frames = new LongSparseArray<Bitmap>();
            retriever.setDataSource(timeLineView.getContext(), TimeLineView.getVideoUri(timeLineView));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds, so despite its name this holds
            // microseconds, the unit getFrameAtTime takes; a missing duration makes parseInt throw
            // and lands in the catch.
            long videoLengthInMs = Integer.parseInt(duration) * 1000L;
            int frameWidth = TimeLineView.getThumbSize(timeLineView);
            int frameHeight = TimeLineView.getThumbSize(timeLineView);
            // For example, totalWidth 1000 with thumb size 120 gives ceil(8.33) = 9 slots; a 9000
            // ms video then gives 9,000,000 / 9 = 1,000,000 µs, so frames come from 0 s, 1 s, up
            // to 8 s. A totalWidth of 0 gives 0 slots and the division throws.
            final int numThumbs = (int) Math.ceil(((float)totalWidth / frameWidth));
            final long interval = videoLengthInMs / numThumbs;
            for (int i = 0; i < numThumbs; ++i)
            {
                Bitmap bitmap = retriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try
                {
                    // If no frame came back, scaling throws, the catch prints it, and null is
                    // stored for that slot.
                    bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                frames.put(i, bitmap);
            }
            retriever.release();
            TimeLineView.deliverFrames(timeLineView, frames);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            // A failure before the release above releases the retriever here.
            try
            {
                retriever.release();
            }
            catch (Exception ignored)
            {
            }
        }
    }
}
