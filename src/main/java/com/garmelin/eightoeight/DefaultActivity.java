/*
 * Builds the drum-machine screen and keeps it in line with one LiveSet at a time, picked by
 * currentLiveSetIndex from numSET stored slots. init releases the previous set and loads the
 * indexed set from storage through Gson. It can build the views with initLayout, and it then hands
 * the step selector views and a StepHandler to the set before initSoundSelector and updateBPM
 * refresh the display. Switching sets and onDestroy both save the current set as JSON under its
 * index. StepHandler takes a step number in Message.what and moves the lit indicator from the
 * previous step to that one. Subclasses add the control listeners and can extend cleanUp.
 */
package com.garmelin.eightoeight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.garmelin.eightoeight.models.LiveSet;
import com.garmelin.eightoeight.storage.InternalStorage;
import com.garmelin.eightoeight.widget.ToggleImageButton;
import com.garmelin.eightoeight.widget.VerticalSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Abstract because it registers no listeners for reset, start/stop, trigger, tempo or faders, and
 * it never calls init itself; a subclass must call init(true) after onCreate so the views exist.
 */
public abstract class DefaultActivity extends Activity {


    /**
     * Sets how many set buttons initLayout builds, and so which storage slots can be reached from
     * the screen; it is static, so every instance shares it.
     */
    public static int numSET = Constants.DEFAULT_SETS;

    /**
     * Created in onCreate and passed to each loaded LiveSet through init; its handleMessage lights
     * the step indicators.
     */
    protected Handler stepHandler;

    /**
     * Both lists hold DEFAULT_STEPS views in step order, filled in initLayout, so a view's list
     * position, its tag and its step index are the same number.
     */
    protected ArrayList<ImageButton> stepViewsIndicators;
    protected ArrayList<ToggleImageButton> stepViewsSelectors;

    /**
     * Position j holds the button for drum sound j, which is also its tag; selectSound indexes
     * this list by layer index.
     */
    protected ArrayList<ToggleImageButton> soundSelectors;
    protected ArrayList<ToggleImageButton> setSelectors;
    protected ArrayList<TextView> soundSelectorNames;

    /**
     * Replaced on every init by the set loaded from storage; the first init releases this starting
     * instance before it loads one.
     */
    protected LiveSet currentLiveSet = new LiveSet();
    /**
     * Slot of the set shown now, within 0..numSET-1; it picks the storage entry for load and save
     * and the highlighted set button.
     */
    protected int currentLiveSetIndex = 0;

    protected TextView textMainCenter;
    protected TextView textBPM;

    protected ToggleButton buttonStartStop;
    protected ImageButton buttonReset;
    protected ImageButton buttonTrigger;
    protected ImageButton buttonBPMup;
    protected ImageButton buttonBPMdown;
    protected VerticalSeekBar seekbarVolume;
    protected VerticalSeekBar seekbarPitch;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        stepHandler = new StepHandler(this);

    }


    // init the layout and store the current liveset
    protected void initLayout(LiveSet liveSet){

        // The views are looked up in the layout that onCreate sets, so this must run after
        // onCreate; every view field below stays null until it does.
        this.currentLiveSet = liveSet;

        buttonStartStop = findViewById(R.id.main_start_stop);
        buttonReset = findViewById(R.id.main_reset);
        buttonTrigger = findViewById(R.id.main_trigger);
        buttonBPMup = findViewById(R.id.btn_plus_bpm);
        buttonBPMdown = findViewById(R.id.btn_minus_bpm);
        seekbarVolume = findViewById(R.id.main_control_volume);
        seekbarPitch = findViewById(R.id.main_control_pitch);
        textMainCenter = findViewById(R.id.main_display_center);
        textBPM = findViewById(R.id.main_display_BPM);

        LinearLayout containerSequencer = findViewById(R.id.main_container_sequencer);
        // One inflater serves the step, sound and set rows. Each row is inflated without attaching
        // and then added with the shared weight-1 params, so rows share the container space
        // equally.
        LayoutInflater inflaterSequencer = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        stepViewsIndicators = new ArrayList<>();
        stepViewsSelectors = new ArrayList<>();
        View sequencerView;

        ImageButton indicator;
        ToggleImageButton selector;

        // rows use stretch params
        LinearLayout.LayoutParams linLayoutRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1f);

        Typeface labelfont = Typeface.createFromAsset(getAssets(), "fonts/Cafeta.ttf");
        TextView pitchLabel = findViewById(R.id.pitch_label);
        TextView volumeLabel = findViewById(R.id.volume_label);
        TextView setLabel = findViewById(R.id.setchoice_label);
        pitchLabel.setTypeface(labelfont);
        volumeLabel.setTypeface(labelfont);
        setLabel.setTypeface(labelfont);

        for(int j=0;j<Constants.DEFAULT_STEPS;j++){
            // Steps alternate in groups of four: j/4 runs 0,0,0,0,1,1,1,1,2,… so steps 0-3 and
            // 8-11 get the plain row and steps 4-7 and 12-15 get the grey one.
            if(((j/4)%2)==0){
                sequencerView = inflaterSequencer.inflate(R.layout.step_item, containerSequencer, false);
            }else{
                sequencerView = inflaterSequencer.inflate(R.layout.step_item_grey, containerSequencer, false);
            }

            indicator = sequencerView.findViewById(R.id.button_step_item_indicator);
            // The tag carries the step index, so a view can be mapped back to its step without
            // searching the list.
            indicator.setTag(j);

            selector = sequencerView.findViewById(R.id.button_step_item_selector);
            selector.setTag(j);

            stepViewsIndicators.add(indicator);
            stepViewsSelectors.add(selector);

            containerSequencer.addView(sequencerView, linLayoutRowParams);
        }

        // let's build a number of controls for sound choice
        LinearLayout containerSoundChooser = findViewById(R.id.main_container_soundchoice);
        soundSelectors = new ArrayList<>();
        soundSelectorNames = new ArrayList<>();
        TextView selectorName;

        // One button per drum sound: the count comes from the drum set of the set passed in, and
        // the labels are its short names.
        for(int j=0;j<currentLiveSet.getDrumset().getSize();j++){
            View soundView = inflaterSequencer.inflate(R.layout.labeled_soundchooser, containerSoundChooser, false);

            selector = soundView.findViewById(R.id.btn_sound_chooser);
            selector.setTag(j);
            soundSelectors.add(selector);

            // set label
            selectorName = soundView.findViewById(R.id.sound_label);
            selectorName.setTypeface(labelfont);
            selectorName.setText(liveSet.getDrumset().getShortName(j));
            soundSelectorNames.add(selectorName);

            containerSoundChooser.addView(soundView, linLayoutRowParams);
        }

        //let's build a number of controls for liveset choice
        LinearLayout containerSetChooser = findViewById(R.id.layout_container_setbuttons);
        setSelectors = new ArrayList<>();
        TextView setName;

        // Set buttons are labelled 1..numSET on screen, but their tags and list indexes run
        // 0..numSET-1; the button matching currentLiveSetIndex starts highlighted.
        for(int j=0;j<numSET;j++){
            View setView = inflaterSequencer.inflate(R.layout.labeled_set_chooser, containerSetChooser, false);

            selector = setView.findViewById(R.id.btn_set_chooser);
            selector.setTag(j);
            setSelectors.add(selector);

            // set label
            setName = setView.findViewById(R.id.set_label);
            setName.setTypeface(labelfont);
            setName.setText("" + (j + 1));

            containerSetChooser.addView(setView, linLayoutRowParams);

            if (currentLiveSetIndex == j){
                updateSetChooser(selector, true);
            }

            // Copied into a final local so that the listener below captures this button's own
            // index and not the loop variable.
            final int setIndex = j;
            // implement and setup click listener
            selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Order matters here. Playback stops and the layer index goes back to 0 before
                    // the outgoing set is saved. The old button loses its highlight while
                    // currentLiveSetIndex still names it. Only then does the index move and
                    // init(false) load the new set into the existing views.
                    stopSequencer();
                    selectSound(0);
                    saveCurrentSet(currentLiveSetIndex);
                    updateSetChooser(setSelectors.get(currentLiveSetIndex), false);
                    updateSetChooser(setSelectors.get(setIndex), true);

                    currentLiveSetIndex = setIndex;
                    init(false);
                }
            });
        }

        // change the font to a retro typeface
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Unibody8Pro-RegularSmallCaps.otf");
        textMainCenter.setTypeface(font);
        textBPM.setTypeface(font);
    }

    // create new instances, call after liveset change
    protected void init(boolean layout){

        // Releases the outgoing set before its reference is replaced by the set loaded for
        // currentLiveSetIndex.
        if (currentLiveSet != null) {
            currentLiveSet.release();
        }
        currentLiveSet = loadCurrentSet(currentLiveSetIndex);

        // The layout must exist before currentLiveSet.init below, which receives
        // stepViewsSelectors; init(false) reuses the views built by an earlier init(true).
        if (layout)
            initLayout(currentLiveSet);

        currentLiveSet.init(this, stepViewsSelectors, stepHandler);
        initSoundSelector();
        // A zero delta leaves the tempo as it is but refreshes the BPM text, the step pattern and
        // the faders for the newly loaded set.
        updateBPM(0, false);
    }


    protected void updateBPM(int delta, boolean instant){

        // The tempo changes first. A running sequencer is then stopped and is restarted only when
        // instant is true, so callers that pass false leave playback stopped after any tempo
        // change.
        currentLiveSet.getSequencer().incBPM(delta);

        if(currentLiveSet.getSequencer().isActive()){
            stopSequencer();
        }
        textBPM.setText(currentLiveSet.getSequencer().getBPM() + " bpm");
        updateCurrentLayer();

        if (instant)
            startSequencer();
    }


    /**
     * Takes everything from the current layer: its step pattern goes onto the selector buttons,
     * its volume and pitch onto the faders, and its name onto the center display.
     */
    protected void updateCurrentLayer(){
        currentLiveSet.getLayerManger().updateStepSelectors(stepViewsSelectors);
        seekbarVolume.setProgressFixed(currentLiveSet.getLayerManger().getCurrentLayer().getVolume());
        seekbarPitch.setProgressFixed(currentLiveSet.getLayerManger().getCurrentLayer().getPitch());
        textMainCenter.setText(currentLiveSet.getLayerManger().getCurrentLayer().getPrettyName());
    }

    protected void startSequencer(){
        // Keeps the start/stop toggle in line with the sequencer when playback is started from
        // code.
        buttonStartStop.setChecked(true);
        currentLiveSet.startSequencer();
    }

    protected void stopSequencer(){
        buttonStartStop.setChecked(false);
        currentLiveSet.stopSequencer();
        // Clears every indicator so the last lit step does not stay on once playback stops.
        clearAllLED();
    }

    protected void cleanUp(){

    }

    @Override
    public void onBackPressed(){
        // cleanUp runs before the default back handling finishes the activity; onDestroy calls it
        // again.
        cleanUp();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        cleanUp();
        // The save comes after cleanUp, so any stop a subclass performs in cleanUp has happened
        // before the set is written.
        saveCurrentSet(currentLiveSetIndex);
        super.onDestroy();
    }

    public void clearAllLED() {
        // Assumes initLayout has already filled stepViewsIndicators with DEFAULT_STEPS entries.
        for (int j=0;j< Constants.DEFAULT_STEPS; j++ ){
            stepViewsIndicators.get(j).setPressed(false);
        }
    }


    private static class StepHandler extends Handler {
        /**
         * Weak reference, so queued messages held by the handler do not keep the activity
         * reachable.
         */
        private final WeakReference<DefaultActivity> mTarget;

        private StepHandler(DefaultActivity target) {
            mTarget = new WeakReference<DefaultActivity>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DefaultActivity target = mTarget.get();

            // turn off last LED
            //((..%n)+n)%n avoid neg. values, bc % is the remainder operator in java
            target.stepViewsIndicators.get((((msg.what - 1)%Constants.DEFAULT_STEPS)+Constants.DEFAULT_STEPS)%Constants.DEFAULT_STEPS).setPressed(false);

            // light up the current LED
            target.stepViewsIndicators.get(msg.what).setPressed(true);
        }
    }

    private void initSoundSelector(){

        // Restores the highlight to the layer index stored in the loaded set.
        selectSound(currentLiveSet.getLayerManger().getCurrentLayerIndex());
        textMainCenter.setText(currentLiveSet.getLayerManger().getCurrentLayer().getPrettyName());
        updateCurrentLayer();

        // Listeners are set again on every init, and setOnClickListener replaces the previous one,
        // so each button keeps a single listener that reads its index from the tag.
        for(ImageButton i : soundSelectors){
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectSound( (Integer) view.getTag() );
                }
            });
        }
    }

    // tag of soundchooser buttons is the index
    protected void selectSound(int index) {

        // turn off previous selected
        ToggleImageButton soundSelectorButton = soundSelectors.get(currentLiveSet.getLayerManger().getCurrentLayerIndex());
        updateSoundChooser(soundSelectorButton, false);

        // The index must be a valid position in soundSelectors; the lookup below uses whatever
        // index the layer manager then reports.
        currentLiveSet.getLayerManger().setCurrentLayerIndex(index);

        // turn on current selected
        soundSelectorButton = soundSelectors.get(currentLiveSet.getLayerManger().getCurrentLayerIndex());
        updateSoundChooser(soundSelectorButton, true);
        updateCurrentLayer();
    }


    public void updateSoundChooser(ImageButton soundChoiceSelector, boolean pressed){
        // The highlight is only a swap of the background drawable; the button's own state is left
        // alone.
        if (pressed)
            soundChoiceSelector.setBackgroundResource(R.drawable.button_soundchoice);
        else
            soundChoiceSelector.setBackgroundResource(R.drawable.button_soundchoice_passive);
    }

    public void updateSetChooser(ImageButton setSelector, boolean pressed) {
        if (pressed)
            setSelector.setBackgroundResource(R.drawable.button_set_choice_active);
        else
            setSelector.setBackgroundResource(R.drawable.button_set_choice_passive);
    }

    private void saveCurrentSet(int liveSetIndex){
        // Serializes the whole current set with Gson and stores the JSON under the given slot; the
        // set-switch listener passes currentLiveSetIndex before reassigning it, so the set is
        // written back to the slot it came from.
        Gson gson = new Gson();
        InternalStorage.saveCurrentSet(this, gson.toJson(currentLiveSet), liveSetIndex);
    }

    protected void resetCurrentSet(int liveSetIndex){
        // Only the stored slot changes here; the in-memory set stays as it is until init reloads
        // it.
        InternalStorage.resetCurrentSet(this, liveSetIndex);
    }

    public LiveSet loadCurrentSet(int liveSetIndex){

        Gson gson = new Gson();
        // Whatever InternalStorage returns for the slot is parsed as a LiveSet; when Gson yields
        // null, as it does for null input, a new LiveSet is returned instead, so callers never
        // receive null.
        LiveSet result = gson.fromJson(InternalStorage.loadCurrentSet(this, liveSetIndex), LiveSet.class);

        if(result == null)
            result = new LiveSet();

        return result;
    }
}
