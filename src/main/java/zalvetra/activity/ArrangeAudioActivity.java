/*
 * Shows the clips chosen for merging, the static list SelectAudioForMergeActivity.selectedItems,
 * as a single vertical column. The user can reorder the clips by long-press drag, remove them or
 * play them, then name the output. The activity, its adapter and the drag helper all read and
 * write that one list directly, so the order left here is the order the join screen gets. A
 * long-press on a row reaches onViewHolderClear, which starts the drag on the ItemTouchHelper. The
 * OK button opens a save dialog whose Save listener gets this activity and the typed name.
 * startMerge launches ProcessActivity_Join, then finishes both this screen and the selection
 * screen.
 */
package zalvetra.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import media.audio.player.AudioPlayer;

import app.list.drag.DragStartListener;
import app.list.drag.ItemMoveAdapter;
import app.list.drag.ItemMoveCallback;
import app.list.drag.ItemMoveViewHolder;
import app.tasks.DismissDialogListener;
import app.tasks.RenameDialogListener;
import app.tasks.DeleteClipListener;
import app.tasks.RemoveClipListener;
import app.tasks.ClipSelectListener;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.File;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The activity is its own DragStartListener, so the adapter's long-press handler reaches
 * onViewHolderClear here.
 */
public class ArrangeAudioActivity extends AppCompatActivity implements DragStartListener {

    /**
     * onCreate assigns the static selectedItems list itself, so this field and the adapter edit
     * the same list object.
     */
    public ArrayList<SelectAudioForMergeActivity.AudioItem> selectedAudios = new ArrayList<>();
    public SelectedAudioAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public RecyclerView recyclerView;
    public ImageView okButton;
    public ProgressBar progressBar;

    /**
     * Every count, bind, remove and move uses SelectAudioForMergeActivity.selectedItems; the
     * constructor keeps only the activity and the listener, not its list argument.
     */
    public class SelectedAudioAdapter extends RecyclerView.Adapter implements ItemMoveAdapter {
        /**
         * While false, onBindViewHolder leaves the play and pause icons as the recycled row had
         * them.
         */
        public boolean selectionMode = false;
        /**
         * Set by a long-press and cleared by the next bind of the selected row, so it affects one
         * bind.
         */
        public boolean swiping = false;
        public Activity activity;
        /**
         * True after onItemMove changed the order, false after a move onto the same position.
         */
        public Boolean moved = false;
        /**
         * The row that shows the pause icon while selectionMode is on.
         */
        public int selectedPosition = 0;
        public final DragStartListener listener;

        public SelectedAudioAdapter(Activity activity, DragStartListener recyclerListener, ArrayList<SelectAudioForMergeActivity.AudioItem> arrayList) {
            this.listener = recyclerListener;
            this.activity = activity;
        }

        /**
         * Returns the static list itself, so callers see later edits made through the adapter.
         */
        public ArrayList<SelectAudioForMergeActivity.AudioItem> getSelectedAudios() {
            return SelectAudioForMergeActivity.selectedItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedAudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_selected_item, viewGroup, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SelectedAudioAdapter selectedAudioAdapter = this;
            SelectedAudioViewHolder holder = (SelectedAudioViewHolder) viewHolder;
            // Each bind reads the item again by position, so the current list order decides what
            // each row shows.
            File file = new File(SelectAudioForMergeActivity.selectedItems.get(position).path);
            holder.musicName.setText(file.getName());
            // The duration is a numeric string parsed as a long before formatting; a null duration
            // shows 00:00, and a non-numeric one makes parseLong throw.
            if (SelectAudioForMergeActivity.selectedItems.get(position).duration != null) {
                holder.durationText.setText(AppUtils.formatDuration(Long.parseLong(SelectAudioForMergeActivity.selectedItems.get(position).duration)));
            } else {
                holder.durationText.setText("00:00");
            }
            holder.sizeText.setText(AppUtils.formatFileSize(file));
            // The long-press stops and releases the shared AudioPlayer before the drag starts, so
            // no clip keeps playing while rows move. Setting swiping makes the next bind of the
            // selected row show play. Returning true consumes the long-press.
            holder.mainLayout.setOnLongClickListener(v -> {
                try {
                    selectedAudioAdapter.swiping = true;
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().release();
                    listener.onViewHolderClear(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            // The delete and remove listeners both get this adapter and the row's holder.
            holder.swipeIcon.setOnClickListener(new DeleteClipListener(selectedAudioAdapter, holder));
            holder.cancelIcon.setOnClickListener(new RemoveClipListener(selectedAudioAdapter, holder));
            // Example: with selectedPosition 2 and swiping true, row 2 shows play and clears
            // swiping. The next bind of row 2 shows pause again, and every other row shows play.
            if (selectedAudioAdapter.selectionMode) {
                if (selectedAudioAdapter.selectedPosition == position) {
                    if (!selectedAudioAdapter.swiping) {
                        holder.playIcon.setVisibility(View.GONE);
                        holder.pauseIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedAudioAdapter.swiping = false;
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.pauseIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.pauseIcon.setVisibility(View.GONE);
                }
            }
            holder.playIcon.setOnClickListener(new ClipSelectListener(selectedAudioAdapter, holder));
        }

        @Override
        public int getItemCount() {
            return SelectAudioForMergeActivity.selectedItems.size();
        }

        /**
         * Removes exactly one item and notifies a range of one. A position outside the list makes
         * remove throw IndexOutOfBoundsException before any notification.
         */
        public void removeItem(int position) {
            SelectAudioForMergeActivity.selectedItems.remove(position);
            notifyItemRangeRemoved(position, 1);
        }

        /**
         * Moves the item at fromPosition to toPosition by inserting it a second time and then
         * removing the original.
         * Moving up from 3 to 1 in [A,B,C,D]: inserting D at 1 gives [A,D,B,C,D], and removing
         * index 4 gives [A,D,B,C].
         */
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A move onto the same position changes nothing and sends no notification.
            if (fromPosition == toPosition) {
                this.moved = false;
            } else {
                SelectAudioForMergeActivity.AudioItem audioItem;
                if (fromPosition > toPosition) {
                    audioItem = SelectAudioForMergeActivity.selectedItems.get(fromPosition);
                    SelectAudioForMergeActivity.selectedItems.add(toPosition, audioItem);
                    SelectAudioForMergeActivity.selectedItems.remove(fromPosition + 1);
                } else {
                    // Moving down, the insert goes after the target so that removing index
                    // fromPosition leaves the item at toPosition. Moving 0 to 2 gives [A,B,C,A,D],
                    // then [B,C,A,D].
                    audioItem = SelectAudioForMergeActivity.selectedItems.get(fromPosition);
                    SelectAudioForMergeActivity.selectedItems.add(toPosition + 1, audioItem);
                    SelectAudioForMergeActivity.selectedItems.remove(fromPosition);
                }
                // The list is reordered before notifying, so the animation matches the data. Both
                // branches return true.
                notifyItemMoved(fromPosition, toPosition);
                this.moved = true;
            }
            return true;
        }

        /**
         * Looks up each view of grid_selected_item once, so binds reuse them.
         */
        public class SelectedAudioViewHolder extends RecyclerView.ViewHolder implements ItemMoveViewHolder {
            public TextView musicName, durationText, sizeText;
            public SeekBar seekBar;
            public LinearLayout mainLayout;
            public ImageView pauseIcon, playIcon, swipeIcon, cancelIcon;

            public SelectedAudioViewHolder(View view) {
                super(view);
                mainLayout = view.findViewById(R.id.rl_main);
                musicName = view.findViewById(R.id.tv_musicname);
                durationText = view.findViewById(R.id.tv_duaration_audio);
                sizeText = view.findViewById(R.id.tv_size_audio);
                seekBar = view.findViewById(R.id.seek);
                pauseIcon = view.findViewById(R.id.image_pause);
                playIcon = view.findViewById(R.id.image_play);
                swipeIcon = view.findViewById(R.id.image_swipe);
                cancelIcon = view.findViewById(R.id.image_cancel);
            }

            public void recycle() {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_edit);
        NativeAdHelper.showInterstitialAd(this, false);
        // This is an alias of the static list, not a copy.
        selectedAudios = SelectAudioForMergeActivity.selectedItems;
        ImageView imgBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivAddAudio = (ImageView) findViewById(R.id.iv_add_audio);
        imgBack.setOnClickListener(view -> onBackPressed());
        // Both the back and the add buttons call onBackPressed, which closes this screen with the
        // slide-right transition.
        ivAddAudio.setOnClickListener(view -> onBackPressed());
        okButton = (ImageView) findViewById(R.id.imgOk);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBarsaveData);
        okButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        okButton.setOnClickListener(view -> {
            // At least two clips are needed; with zero or one only a toast appears and no dialog
            // opens.
            if (SelectAudioForMergeActivity.selectedItems.size()<2){
                Toast.makeText(ArrangeAudioActivity.this, "Please select atlist two Audios to merge audio", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.pressAnimation(okButton);
          final Dialog dialog = new Dialog(this);
        // An untitled window with a transparent background.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);
        EditText editText = dialog.findViewById(R.id.et_final_name);
        TextView cancel_Button = dialog.findViewById(R.id.card_cancel);
        TextView save_Button = dialog.findViewById(R.id.card_save);
        dialog.show();
                // The default name is "Merge_" plus 14 digits in yyyyMMddHHmmss. java.sql.Time
                // extends java.util.Date, so the full current date is formatted, not only the time
                // of day. The cursor is then placed after the last character.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Time time = new Time(System.currentTimeMillis());
        editText.setText("Merge_" + simpleDateFormat.format(time));
        editText.setSelection(editText.getText().length());
        // Cancel and Save get this activity and the dialog; Save also gets the EditText holding
        // the name.
        cancel_Button.setOnClickListener(new DismissDialogListener(this, dialog));
        save_Button.setOnClickListener(new RenameDialogListener(this, editText, dialog));
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.rvVideoAlbum);
        // Span count 1, orientation 1 (vertical) and no reverse layout give a single vertical
        // list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.adapter = new SelectedAudioAdapter(this, this, selectedAudios);
        this.adapter.setHasStableIds(false);
        this.recyclerView.setAdapter(this.adapter);
        // Attaching the helper is what lets onViewHolderClear start a drag on a row.
        this.itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(this.adapter));
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    public final void startMerge(String outputName) {
        // Sums the clip durations and skips null ones. For example, "2500" and "4000" give 6500,
        // and the "duration" extra becomes 6500 / 1000 = 6 after integer division. A non-numeric
        // duration throws before anything launches.
        long d = 0;
        for (int i = 0; i < SelectAudioForMergeActivity.selectedItems.size(); i++) {
            String duration = SelectAudioForMergeActivity.selectedItems.get(i).duration;
            if (duration != null) {
                d += Long.parseLong(duration);
            }
        }
        // The OK button is swapped for the progress bar while the join screen launches.
        okButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, ProcessActivity_Join.class);
        intent.putExtra("duration", d / 1000);
        intent.putExtra("audio_outputname", outputName + "");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The selection screen is finished through its static reference if one is set, then this
        // screen, so neither stays on the back stack.
        Activity activity = SelectAudioForMergeActivity.activity;
        if (activity != null) {
            activity.finish();
        }
        finish();
    }

    /**
     * Static entry point for code outside the class; it only forwards to startMerge.
     */
    public static void startMergeFrom(ArrangeAudioActivity arrangeAudioActivity, String outputName) {
        arrangeAudioActivity.startMerge(outputName);
    }

    @Override
    public void onViewHolderClear(RecyclerView.ViewHolder viewHolder) {
        try {
            // Starts the drag, then re-reads selectedAudios from the adapter, which returns the
            // same static list. An exception is logged and the drag does not start.
            this.itemTouchHelper.startDrag(viewHolder);
            this.selectedAudios = this.adapter.getSelectedAudios();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the OK button and hides the progress bar each time the screen comes to the
        // front, undoing what startMerge changed.
        okButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }
}
