/*
 * Lists the audio files in the app's storage folder and lets the user play one at a time or open
 * per-file actions: share, rename, delete, save as ringtone, alarm or notification sound, and view
 * properties. onCreate binds the views and calls loadRecordings, which turns each file into a
 * RecordingItem of display strings and hands the list to a RecordingAdapter. The adapter and the
 * activity share isPlaying and playingIndex with the AudioPlayer singleton to decide which row
 * shows a pause icon. onPause stops the player and resets that state. For save-as, filePath and
 * saveType are stored before the system write-settings screen opens, and onActivityResult reads
 * them back under request code 10023.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import media.audio.player.AudioPlayer;

import app.tasks.DeleteRecordingListener;
import app.tasks.DialogDismissListener;
import app.tasks.FileDateComparator;
import app.tasks.RenameRunnable;
import app.ui.sheet.SaveAsBottomSheet;
import app.ui.sheet.ShareBottomSheet;
import app.util.AppUtils;
import app.util.NativeAdHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * True while the AudioPlayer singleton is playing a row's file. onBindViewHolder uses it with
     * playingIndex to pick the play or pause icon.
     */
    public boolean isPlaying = false;
    /**
     * Replaced by a new list on each loadRecordings run. The adapter gets this same list object,
     * so getItems and the adapter's items point at one list, and an edit through either shows in
     * the other.
     */
    public ArrayList<RecordingItem> items = new ArrayList<>();
    public Context context;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public RecordingAdapter adapter;
    /**
     * The save-as choice that onActivityResult applies. Going by the toasts, 0 is ringtone, 1 is
     * alarm and 2 is notification.
     */
    public int saveType;
    /**
     * Position of the row that was last started, or -1 when no row has been started since the last
     * pause. It can keep a position while isPlaying is false after the user stops that row.
     */
    public int playingIndex = -1;
    /**
     * Path of the file the user picked for save-as. It is kept here so onActivityResult can still
     * find it after the write-settings screen returns.
     */
    public String filePath;

    @Override
    public void onPause() {
        // Playback is stopped and released when the screen leaves the foreground. The flags are
        // reset so every row shows its play icon again when rebound. The adapter can be null
        // because loadRecordings only creates one when at least one file is found.
        super.onPause();
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
        playingIndex = -1;
        isPlaying = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Builds the list from the storage folder. A folder that is missing, or that cannot be listed,
     * leaves only the empty view showing. Otherwise each file gets its path, a formatted size, a
     * last-modified date and a duration, in the order listSortedFiles returns them. The adapter
     * and layout manager are only set when the list is not empty.
     */
    public void loadRecordings() {

        File folder = new File(AppUtils.storageFolder.getAbsolutePath());

        if (folder.listFiles()!=null)
        {
            emptyView.setVisibility(View.GONE);
            // listSortedFiles returns null if the path is not a directory. That case falls to the
            // else branch, which shows the empty view.
            File[] listAllFiles = listSortedFiles(folder);
            items = new ArrayList<>();
            try {
                if (listAllFiles !=null) {
                    for (int a = 0; a < listAllFiles.length; a++) {
                        RecordingItem item = new RecordingItem();
                        String fileName = listAllFiles[a].getName();
                        item.path = listAllFiles[a].getAbsolutePath();
                        item.size = AppUtils.formatFileSize(listAllFiles[a]);

                        // lastModified is in epoch milliseconds, and formatDate turns it into the
                        // display text.
                        item.date = formatDate(listAllFiles[a].lastModified());
                        try {
                            // The retriever reads the duration from the file's metadata. If it
                            // throws, the error is only printed, duration stays null, and the item
                            // is still added with an empty duration text.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(listAllFiles[a].getAbsolutePath());
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            retriever.release();
                            // Metadata that is missing or blank shows as 00:00.
                            if (duration == null || duration.equalsIgnoreCase("")) {
                                item.duration = "00:00";
                            } else {
                                // The metadata value is in milliseconds and is cut to whole
                                // seconds. For example, "125400" becomes 125 seconds, and
                                // formatElapsedTime shows that as 02:05. Hour-long files get an
                                // H:MM:SS form.
                                duration = DateUtils.formatElapsedTime(Long.parseLong(duration) / 1000);
                                item.duration = duration;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        items.add(item);
                    }
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // When the folder exists but holds no files, the list is empty and no adapter is
            // attached.
            if (items.size() != 0) {

                emptyView.setVisibility(View.GONE);
                adapter = new RecordingAdapter(context, items);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }



    }

    /**
     * The static accessors give the anonymous listeners and helper classes a way to read or set
     * the activity's fields. Each setter returns the value it stored.
     */
    public static int setSaveType(MyCreationActivity activity, int saveType) {
        activity.saveType = saveType;
        return saveType;
    }

    public static Context getContext(MyCreationActivity activity) {
        return activity.context;
    }

    public static String setFilePath(MyCreationActivity activity, String filePath) {
        activity.filePath = filePath;
        return filePath;
    }

    /**
     * Returns the raw list, so callers cast each element to RecordingItem, as the rename handler
     * does.
     */
    public static ArrayList getItems(MyCreationActivity activity) {
        return activity.items;
    }

    public static RecordingAdapter getAdapter(MyCreationActivity activity) {
        return activity.adapter;
    }

    /**
     * Formats the time as short weekday, comma, short month, two-digit day, comma, four-digit
     * year, with no spaces after the commas. It uses the default locale and time zone, and a new
     * formatter is built on each call.
     */
    public String formatDate(long dateInMilis) {

        SimpleDateFormat formatter = new SimpleDateFormat("E,MMM dd,yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMilis);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns null when the path is not a directory. Otherwise it returns the listing sorted in
     * place by FileDateComparator, which defines the order. The listing itself can also come back
     * null, and that null is returned unsorted.
     */
    public File[] listSortedFiles(File sourcedDir) {

        if (!sourcedDir.isDirectory())
            return null;

        File[] files = sourcedDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new FileDateComparator(this));
        }
        return files;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the write-settings screen, which gives no result code of its own: apply the
        // pending save-as choice
        if (requestCode == 10023) {
            // Permission is checked again because the user may have returned without granting it.
            // In that case nothing is applied and no message appears. Any saveType other than 0 to
            // 2 is still passed to setAsRingtone, but no toast is shown.
            if (Settings.System.canWrite(this.context)) {
                AppUtils.setAsRingtone(context, new File(filePath), saveType);
                if (saveType == 0) {
                    Toast.makeText(context, R.string.toast_save_as_ringtone, Toast.LENGTH_SHORT).show();
                    return;
                } else if (saveType == 1) {
                    Toast.makeText(context, R.string.toast_save_as_alarm, Toast.LENGTH_SHORT).show();
                    return;
                } else if (saveType == 2) {
                    Toast.makeText(context, R.string.toast_save_as_notification, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // The parent call finishes the activity first. The slide animation then replaces the
        // default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.fragment_creation_tabaudio);
        NativeAdHelper.loadBannerAd(this, null);
        // This must be assigned before loadRecordings, which passes context to the adapter and,
        // through it, to every dialog and sheet the adapter opens.
        this.context =this;

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = findViewById(R.id.tv_no_data);
        recyclerView = findViewById(R.id.gridview_creation);
        // Hidden at the start; loadRecordings decides whether it shows.
        emptyView.setVisibility(View.GONE);

        loadRecordings();


    }

    /**
     * Holds one file's values already formatted for display. duration can be null if reading the
     * metadata threw.
     */
    class RecordingItem {
        public String path;
        public String date;
        public String size;
        public String duration;

        public RecordingItem() {
        }
    }

    /**
     * Binds RecordingItems to rows. Each row opens the options sheet from its edit button, and a
     * tap on the row toggles playback. Playback state lives in the outer activity's fields, so
     * every row reads the same isPlaying and playingIndex.
     */
    public class RecordingAdapter extends RecyclerView.Adapter {

        public Context c;
        public final MyCreationActivity activity = MyCreationActivity.this;
        public ArrayList<RecordingItem> items;


        public RecordingAdapter(Context c, ArrayList<RecordingItem> items) {
            this.c = c;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated row is not attached to the parent, because RecyclerView adds it itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_creation_audio,
                    parent, false));

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

            // The listeners below keep the position from this bind. Each notifyDataSetChanged
            // rebinds every row, which refreshes the listeners with current positions.
            final ViewHolder viewHolder = (ViewHolder) holder;
            final File file = new File(items.get(position).path);
            viewHolder.titleView.setText(file.getName());
            viewHolder.durationView.setText(items.get(position).duration);
            viewHolder.sizeView.setText(items.get(position).size);

            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Playback is stopped before the sheet opens. isPlaying and playingIndex are
                    // left as they are.
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().release();
                    final String recordingName = file.getName();
                    // Options: 0 share, 1 rename, 2 delete, 3 save as, 4 properties
                    ShareBottomSheet.listener = new ShareBottomSheet.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int operation) {
                            // The nested checks send 0 to the final else (share), 1 to rename, 2
                            // to delete and 3 to save-as. 4 opens properties, and any other value
                            // does nothing.
                            if (operation != 0) {
                                int f = 0;
                                if (operation != 1) {
                                    if (operation != 2) {
                                        if (operation != 3) {
                                            if (operation == 4) {
                                                String recordName = file.getName();
                                                String recordPath = items.get(position).path;
                                                String recordSize = items.get(position).size;
                                                String recordDuration = items.get(position).duration;
                                                String recordDate = items.get(position).date;
                                                final Dialog dialog = new Dialog(c);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setContentView(R.layout.layout_properties);
                                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                LinearLayout getTxtView = dialog.findViewById(R.id.child_view);
                                                TextView txt_cancel = dialog.findViewById(R.id.card_cancel);
                                                txt_cancel.setOnClickListener(new DialogDismissListener(dialog));
                                                // titles and values are parallel arrays in the same
                                                // order. The loop adds one label/value row per pair,
                                                // so five rows in total.
                                                int[] titles = new int[]{R.string.properties_name, R.string.properties_location, R.string.properties_size, R.string.properties_created, R.string.properties_length};
                                                String[] values = new String[]{recordName, recordPath, recordSize, recordDate, recordDuration};
                                                while (f < titles.length) {
                                                    // Each row is inflated against the container for
                                                    // layout parameters but not attached; addView below
                                                    // attaches it.
                                                    View row = MyCreationActivity.this.getLayoutInflater().inflate(R.layout.select_properties_item, getTxtView, false);
                                                    TextView valueView = row.findViewById(R.id.text2);
                                                    ((TextView) row.findViewById(R.id.text)).setText(MyCreationActivity.this.getString(titles[f]));
                                                    valueView.setText(values[f]);
                                                    getTxtView.addView(row);
                                                    f++;
                                                }
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                            }
                                        } else {
                                            final String recordingPath = items.get(position).path;
                                            // The adapter's stored context is cast here to reach
                                            // getSupportFragmentManager. loadRecordings builds the
                                            // adapter with the activity itself.
                                            FragmentActivity activity = (FragmentActivity) c;
                                            // Stored before the sheet opens, so onActivityResult
                                            // can find the file if the write-settings screen gets
                                            // involved.
                                            filePath = recordingPath;
                                            if (activity != null) {
                                                SaveAsBottomSheet.listener = new SaveAsBottomSheet.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(int saveCode) {
                                                        // Saved first, because every path that opens the
                                                        // settings screen relies on onActivityResult reading
                                                        // this value. Codes outside 0 to 2 update it and
                                                        // then return without doing anything else.
                                                        saveType = saveCode;
                                                        if (saveCode != 0) {
                                                            if (saveCode != 1) {
                                                                if (saveCode != 2) {
                                                                    return;
                                                                }
                                                                // For each of the three codes, the file is applied
                                                                // at once when the app can already write system
                                                                // settings. Otherwise the user is sent to grant that
                                                                // permission, and the choice is applied later in
                                                                // onActivityResult.
                                                                if (Settings.System.canWrite(c)) {
                                                                    AppUtils.setAsRingtone(MyCreationActivity.this, new File(recordingPath), 2);
                                                                    Toast.makeText(c, R.string.toast_save_as_notification, Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }
                                                                // The action string is the same as
                                                                // Settings.ACTION_MANAGE_WRITE_SETTINGS. The
                                                                // package: URI opens the page for this app directly,
                                                                // and 10023 is the request code onActivityResult
                                                                // checks.
                                                                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                                                StringBuilder sb = new StringBuilder();
                                                                sb.append("package:");
                                                                sb.append(c.getPackageName());
                                                                intent.setData(Uri.parse(sb.toString()));
                                                                MyCreationActivity.this.startActivityForResult(intent, 10023);
                                                                return;
                                                            } else if (Settings.System.canWrite(c)) {
                                                                AppUtils.setAsRingtone(MyCreationActivity.this, new File(recordingPath), 1);
                                                                Toast.makeText(c, R.string.toast_save_as_alarm, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            } else {
                                                                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                                                StringBuilder sb = new StringBuilder();
                                                                sb.append("package:");
                                                                sb.append(c.getPackageName());
                                                                intent.setData(Uri.parse(sb.toString()));
                                                                MyCreationActivity.this.startActivityForResult(intent, 10023);
                                                                return;
                                                            }
                                                        } else if (Settings.System.canWrite(c)) {
                                                            AppUtils.setAsRingtone(MyCreationActivity.this, new File(recordingPath), 0);
                                                            Toast.makeText(c, R.string.toast_save_as_ringtone, Toast.LENGTH_SHORT).show();
                                                            return;
                                                        } else {
                                                            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                                            StringBuilder sb = new StringBuilder();
                                                            sb.append("package:");
                                                            sb.append(c.getPackageName());
                                                            intent.setData(Uri.parse(sb.toString()));
                                                            MyCreationActivity.this.startActivityForResult(intent, 10023);
                                                            return;
                                                        }
                                                    }
                                                };
                                                SaveAsBottomSheet saveAsBottomSheet = new SaveAsBottomSheet();
                                                // The sheet receives an empty argument bundle.
                                                saveAsBottomSheet.setArguments(new Bundle());
                                                saveAsBottomSheet.show(activity.getSupportFragmentManager(), "save_as");
                                                return;
                                            }
                                        }
                                    } else {
                                        String recordingPath = items.get(position).path;
                                        // Asks for confirmation first. The negative button has no
                                        // listener, so it only closes the dialog. The positive
                                        // button hands the adapter, path and position to
                                        // DeleteRecordingListener.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(c);
                                        builder.setTitle(recordingName);
                                        builder.setMessage(R.string.dialog_message_delete_file);
                                        builder.setNegativeButton(R.string.dialog_button_exit, null);
                                        DeleteRecordingListener listener = new DeleteRecordingListener(RecordingAdapter.this, recordingPath, position);
                                        builder.setPositiveButton(R.string.dialog_button_delete, listener);
                                        builder.show();
                                    }
                                } else {
                                    final String recordingPath = items.get(position).path;
                                    try {
                                        final Dialog dialog = new Dialog(c);
                                        dialog.setContentView(R.layout.layout_edittext);
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        final EditText edtView = dialog.findViewById(R.id.edit_text);
                                        // Takes the text from the last dot onward, so
                                        // "take.one.mp3" gives ".mp3". A name with no dot leaves
                                        // the extension null, and the save handler then appends
                                        // nothing.
                                        String newExt = null;
                                        int extIndex = recordingName.lastIndexOf(".");
                                        if (extIndex > -1) {
                                            newExt = recordingName.substring(extIndex);
                                        }
                                        final String extension = newExt;
                                        edtView.setText(recordingName);
                                        // RenameRunnable runs 100 ms after the dialog is set up
                                        // and gets the edit field.
                                        edtView.postDelayed(new RenameRunnable(RecordingAdapter.this, edtView), 100);
                                        TextView card_save = dialog.findViewById(R.id.card_save);
                                        dialog.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // "input_method" is the value of
                                                // Context.INPUT_METHOD_SERVICE. The keyboard is
                                                // hidden before the dialog closes.
                                                InputMethodManager imm = (InputMethodManager) c.getSystemService("input_method");
                                                if (imm != null) {
                                                    imm.hideSoftInputFromWindow(edtView.getWindowToken(), 0);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        card_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                InputMethodManager imm = (InputMethodManager) c.getSystemService("input_method");
                                                if (imm != null) {
                                                    imm.hideSoftInputFromWindow(edtView.getWindowToken(), 0);
                                                }
                                                // Surrounding spaces are trimmed. A blank name keeps
                                                // the dialog open and shows a toast.
                                                String s = edtView.getText().toString().trim();
                                                if (TextUtils.isEmpty(s)) {
                                                    Toast.makeText(c, R.string.toast_type_file_name, Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // Keep the original extension if the user left it out
                                                if (!TextUtils.isEmpty(extension) && !s.endsWith(extension)) {
                                                    // For example, with ".mp3" the input "clip" becomes
                                                    // "clip.mp3", while "clip.mp3" stays as it is.
                                                    // endsWith is case-sensitive, so "clip.MP3" becomes
                                                    // "clip.MP3.mp3".
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append(s);
                                                    sb.append(extension);
                                                    s = sb.toString();
                                                }
                                                File f = new File(recordingPath);
                                                // The new file stays in the same folder as the old
                                                // one. Only the name changes.
                                                File f2 = new File(f.getParent(), s);
                                                // If another file has that name or renameTo returns
                                                // false, the dialog closes with no message and the
                                                // list entry keeps its old path.
                                                if (!f2.exists() && f.renameTo(f2)) {
                                                    ((RecordingItem) getItems(MyCreationActivity.this).get(position)).path = f2.getPath();
                                                    // Rebinding shows the new name, because the title is
                                                    // read from the path at bind time.
                                                    getAdapter(MyCreationActivity.this).notifyDataSetChanged();
                                                    dialog.dismiss();
                                                    return;
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                        // Both buttons are wired up, and touches outside the
                                        // dialog do not close it.
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                // Share is option 0. The file is exposed through a FileProvider
                                // content URI. The authority string must match a provider the app
                                // declares, or getUriForFile fails.
                                File createFile = new File(items.get(position).path);
                                try {
                                    Uri uri = FileProvider.getUriForFile(MyCreationActivity.getContext(MyCreationActivity.this), "com.voicechanger.audiovideomixer.audioeffect.fileprovider", createFile);
                                    StringBuilder sb = new StringBuilder();
                                    // The share text is a short line followed by a store link
                                    // built from the app's package name.
                                    sb.append("\nShare Sound File\n\nDownload Now :  https://play.google.com/store/apps/details?id=");
                                    sb.append(MyCreationActivity.getContext(MyCreationActivity.this).getPackageName());
                                    sb.append("\n\n");
                                    String appname_sharetext = sb.toString();
                                    Intent shareIntent = new Intent("android.intent.action.SEND");
                                    shareIntent.setType("audio/*");
                                    // Lets the receiving app read the content URI.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                                    shareIntent.putExtra("android.intent.extra.TEXT", appname_sharetext);
                                    // The chooser always lists the receiving apps. Only
                                    // ActivityNotFoundException is caught, and it is just printed.
                                    MyCreationActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    };
                    ShareBottomSheet shareBottomSheet = new ShareBottomSheet();
                    Bundle bundle = new Bundle();
                    // The file name goes to the sheet under the EXTRA_TEXT key. How the sheet uses
                    // it is up to the sheet.
                    bundle.putString("android.intent.extra.TEXT", recordingName);
                    shareBottomSheet.setArguments(bundle);
                    shareBottomSheet.show(MyCreationActivity.this.getSupportFragmentManager(), "my_record");
                }
            });

            // While something is playing, only the row at playingIndex shows the pause icon. When
            // nothing is playing, every row shows the play icon.
            if (isPlaying) {
                try {

                    if (playingIndex == position) {
                        viewHolder.pauseButton.setVisibility(View.VISIBLE);
                        viewHolder.playButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.pauseButton.setVisibility(View.GONE);
                        viewHolder.playButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("onBindView", "" + e);
                }
            } else {
                viewHolder.pauseButton.setVisibility(View.GONE);
                viewHolder.playButton.setVisibility(View.VISIBLE);
            }

            // Tapping the playing row stops it; any other row starts playing its file
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If this row is the one playing, the tap stops it and keeps playingIndex, so
                    // the next tap on it starts it again. If this row was stopped, it falls
                    // through and restarts from a fresh source. Any other row stops the current
                    // file first.
                    if (position == playingIndex) {
                        if (isPlaying) {
                            AudioPlayer.getInstance().stop();

                            isPlaying = false;
                            playingIndex = position;
                            notifyDataSetChanged();
                            return;
                        }
                    } else {
                        AudioPlayer.getInstance().stop();
                    }
                    // The player is released and fetched again, then given this row's file, play
                    // and pause buttons and seek bar before play(). notifyDataSetChanged then
                    // redraws every row's icon from the new state.
                    AudioPlayer.getInstance().release();
                    AudioPlayer create = AudioPlayer.getInstance();
                    // Uri.parse on a plain file path gives a URI with no scheme.
                    create.setSource(c, Uri.parse(file.getPath()));
                    create.setPlayButton(viewHolder.playButton);
                    create.setSeekBar(viewHolder.seekBar);
                    create.setPauseButton(viewHolder.pauseButton);
                    create.play();
                    isPlaying = true;
                    playingIndex = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count follows the shared list, so changes made through getItems show up on
            // the next notify.
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. Stable ids are not turned on in the code shown, so
            // RecyclerView does not use this value.
            return 0;
        }


        /**
         * Requests the soft keyboard with SHOW_FORCED, and does nothing if the input method
         * service is unavailable.
         */
        public void showKeyboard(Context context, View view) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }



        /**
         * Looks up each row's views once when the row is inflated, so binding only sets text,
         * icons and listeners.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout mainLayout;
            public TextView titleView;
            public TextView durationView;
            public TextView sizeView;
            public ImageView playButton;
            public ImageView pauseButton;
            public ImageView editButton;
            public SeekBar seekBar;

            public ViewHolder(View itemView) {
                super(itemView);

                mainLayout = itemView.findViewById(R.id.llMain);
                titleView = itemView.findViewById(R.id.tv_musicname);
                durationView = itemView.findViewById(R.id.tv_duaration);
                sizeView = itemView.findViewById(R.id.tv_size);
                playButton = itemView.findViewById(R.id.image_play);
                pauseButton = itemView.findViewById(R.id.image_pause);
                editButton = itemView.findViewById(R.id.rl_main_edit);
                seekBar = itemView.findViewById(R.id.seek);

            }
        }
    }


}
