/*
 * Shows and submits the form for one job transition. onCreate reads the job, the transition, the
 * feature id and the customer flag from the arguments, and picks either the staff or the customer
 * fields, groups and rules from the workflow. populateForm shows the fixed job inputs named by the
 * rules and builds one view per dynamic field, group headers followed by their children, in the
 * same order as the field lists. submitJob reads those views back by index, validates them, asks
 * for confirmation, uploads picked images one at a time, then merges the values into the job and
 * either moves it to the transition's target state or creates it. Image picks go from camera or
 * gallery through a square crop, and onActivityResult records each result in the shared
 * pending-field state.
 */
package io.aida.plato.activities.workforce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.crashlytics.android.Crashlytics;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.gms.location.places.Place;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import io.aida.plato.activities.common.BaseFragment;
import io.aida.plato.activities.common.LabelProvider;
import io.aida.plato.activities.posts.PostEvent;
import io.aida.plato.app.R;
import io.aida.plato.components.aws.DeveloperIdentityProvider;
import io.aida.plato.components.dialogpinners.MultiSpinner;
import io.aida.plato.components.dialogpinners.SingleSpinner;
import io.aida.plato.components.slideDateTimePicker.SlideDateTimeListener;
import io.aida.plato.components.slideDateTimePicker.SlideDateTimePicker;
import io.aida.plato.components.slider.DiscreteSlider;
import io.aida.plato.data.AppConfigLoader;
import io.aida.plato.data.DataCallback;
import io.aida.plato.data.JobCreator;
import io.aida.plato.data.JobDataSource;
import io.aida.plato.data.JobTransitionService;
import io.aida.plato.data.QuizLoader;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.Feature;
import io.aida.plato.models.FieldGroup;
import io.aida.plato.models.FieldGroups;
import io.aida.plato.models.FieldOption;
import io.aida.plato.models.FieldRule;
import io.aida.plato.models.FieldRules;
import io.aida.plato.models.FormField;
import io.aida.plato.models.FormFields;
import io.aida.plato.models.Job;
import io.aida.plato.models.JobSubmission;
import io.aida.plato.models.JobTransition;
import io.aida.plato.models.JobWorkflow;
import io.aida.plato.models.OptionList;
import io.aida.plato.models.User;
import io.aida.plato.utils.DateUtils;
import io.aida.plato.utils.EmailIntentBuilder;
import io.aida.plato.utils.FileUtils;
import io.aida.plato.utils.JsonBuilder;
import io.aida.plato.utils.JsonParser;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.utils.ToastUtils;
import io.aida.plato.utils.UiUtils;
import io.aida.plato.utils.collections.CollectionUtils;
import io.aida.plato.utils.collections.Predicate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class JobFormFragment extends BaseFragment {

    /**
     * Loaded once in onCreate. It supplies the feature settings, and in uploadAttachments the
     * storage bucket and identity pool id.
     */
    private AppConfig appConfig;
    /**
     * In submitJob, isOfflineSync decides whether an existing job is saved locally and synced or
     * submitted and awaited.
     */
    private FeatureSettings featureSettings;
    private JobDataSource dataSource;

    /**
     * fieldGroups, fields and fieldRules are chosen in onCreate from the staff or customer
     * variants of the workflow for this transition. submitJob walks the same lists, so they must
     * stay unchanged once populateForm has built the views.
     */
    private FieldGroups fieldGroups;
    private FormFields fields;
    private FieldRules fieldRules;
    private String featureId;
    private Job job;
    private JobTransition transition;
    private LabelProvider strings;

    /**
     * Receives every dynamic view: first the ungrouped fields, then each group header followed by
     * its child field views.
     */
    private LinearLayout defaultFields;


    /**
     * Holds the view for fields.get(i) at index i, because populateForm appends in that order.
     * submitJob relies on this pairing to read each value back with the right cast.
     */
    private ArrayList<View> fieldViews = new ArrayList<>();
    /**
     * Starts as now and is replaced by the job's scheduled time in populateForm, then by any
     * picker choice. It is sent as an ISO date-time on submit and checked for null when a
     * scheduled-time rule is present.
     */
    private Date scheduledTime = new Date();

    /**
     * Taken from the is_customer argument, false when absent. It selects the customer fields,
     * groups, rules and confirm message, and its negation is passed to JobTransitionService.
     */
    private boolean isCustomer;

    private View container;
    private View overlay;

    private Button submitButton;
    private BottomSheetLayout bottomSheet;

    /* Views for Customer Details */
    private View customerNameContainer;

    private EditText customerNameEdit;

    private TextView customerNameLabel;
    private TextView customerEmailLabel;
    private TextView customerPhoneLabel;
    private TextView locationLabel;
    private TextView amountLabel;
    private TextView signatureLabel;
    private TextView descriptionLabel;
    private TextView scheduledDateLabel;
    private TextView jobTypeLabel;

    private TextView descriptionStar;
    private TextView scheduledDateStar;
    private TextView customerNameStar;
    private TextView customerEmailStar;
    private TextView customerPhoneStar;
    private TextView locationStar;
    private TextView amountStar;
    private TextView signatureStar;
    private TextView jobTypeStar;

    private EditText customerEmailEdit;
    private EditText amountEdit;
    private EditText locationEdit;
    private EditText customerPhoneEdit;
    private ImageView signatureEdit;
    private EditText descriptionEdit;
    private TextView scheduledDate;
    private SingleSpinner jobTypeEdit;
    private View customerEmailContainer;
    private View customerPhoneContainer;
    private View locationContainer;
    private View amountContainer;
    private View signatureContainer;
    private View jobTypeContainer;
    private View customerNameDivider;
    private View customerEmailDivider;
    private View customerPhoneDivider;
    private View locationDivider;
    private View amountDivider;
    private View signatureDivider;
    private View jobTypeDivider;
    private View descriptionContainer;
    private View scheduledDateContainer;
    private View descriptionDivider;
    private View scheduledDateDivider;

    private Place placeResult = null;

    /**
     * Keyed by group id: the header view, the child field views in group field order, and a flag
     * that addFieldGroup starts at false and submitJob sets to true when a required field of the
     * group is missing.
     */
    private HashMap<String, View> groupViews = new HashMap<String, View>();
    private HashMap<String, ArrayList<View>> groupChildViews = new HashMap<String, ArrayList<View>>();
    private HashMap<String, Boolean> groupCollapsed = new HashMap<String, Boolean>();

    /**
     * Local file of a signature captured in the modal. When set, it is shown instead of the job's
     * signature URL and sent as signature_path in the request.
     */
    private String signaturePath = null;

    /* State of the image field currently being picked */
    private String pendingImageFieldId = null;
    private TextView pendingImageLabel = null;
    private ImageView pendingImageView = null;
    /**
     * Set true when a photo field is tapped and false at every end of a pick. The camera and
     * gallery results crop cameraFile only while it is true.
     */
    private boolean pickingImage = false;
    /**
     * The file a crop starts from: created empty for the camera to write into, or written from the
     * gallery bitmap by saveCroppedBitmap.
     */
    private File cameraFile = null;
    /**
     * Cropped image URI per photo field key; a later pick for the same key replaces it.
     * uploadAttachments uploads every entry.
     */
    private HashMap<String, Uri> pickedImageUris = new HashMap<String, Uri>();
    /**
     * Uploaded URLs by field key; those images are not sent again when uploadAttachments runs
     * again, and their URL is put once more. A new pick for the field drops its URL.
     */
    private HashMap<String, String> uploadedUrls = new HashMap<String, String>();
    /**
     * GPS requests of the location fields; those still waiting for a fix are removed with the
     * views.
     */
    private ArrayList<LocationListener> locationListeners = new ArrayList<LocationListener>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The job and the transition arrive as JSON strings under job and job_transition and are
        // rebuilt as models here.
        this.job = new Job(JsonParser.parse(bundle.getString("job")));
        this.transition = new JobTransition(JsonParser.parse(bundle.getString("job_transition")));
        this.featureId = bundle.getString("feature_id");
        this.isCustomer = bundle.getBoolean("is_customer", false);
        // The data source is built for this feature and level; its workflow supplies the field
        // lists below.
        this.dataSource  = new JobDataSource(getActivity(), featureId, this.level);
        JobWorkflow workflow = dataSource.getWorkflow();
        // Customers and staff get different field sets, groups and rules for the same transition.
        if (!isCustomer) {
            this.fields = workflow.getFields(this.transition);
            this.fieldGroups = workflow.getFieldGroups(this.transition);
            this.fieldRules = workflow.getFieldRules(this.transition);
        } else {
            this.fields = workflow.getCustomerFields(this.transition);
            this.fieldGroups = workflow.getCustomerFieldGroups(this.transition);
            this.fieldRules = workflow.getCustomerFieldRules(this.transition);
        }
        // The settings are looked up in the app config by this feature's id, so featureSettings
        // describes this feature only.
        this.appConfig = new AppConfigLoader(getActivity(), this.level).load();
        Feature feature = this.appConfig.getFeature(this.featureId);
        this.featureSettings = new FeatureSettings(feature.getSettings());
        this.strings = new LabelProvider(getActivity(), this.level);
    }


    @Override
    public void bindViews() {
        // Every lookup goes through getView(), so this can run only after the layout named by
        // getLayoutId has been inflated.
        this.container = getView().findViewById(R.id.container);
        this.defaultFields = (LinearLayout) getView().findViewById(R.id.default_fields);
        this.submitButton = (Button) getView().findViewById(R.id.act1);
        this.overlay = getView().findViewById(R.id.overlay);
        this.bottomSheet = (BottomSheetLayout) getView().findViewById(R.id.bottomsheet);

        /* Customer details */
        this.customerNameLabel = (TextView) getView().findViewById(R.id.customer_name_label);
        this.customerEmailLabel = (TextView) getView().findViewById(R.id.customer_email_label);
        this.locationLabel = (TextView) getView().findViewById(R.id.location_label);
        this.customerPhoneLabel = (TextView) getView().findViewById(R.id.customer_phone_label);
        this.amountLabel = (TextView) getView().findViewById(R.id.amount_label);
        this.descriptionLabel = (TextView) getView().findViewById(R.id.description_label);
        this.signatureLabel = (TextView) getView().findViewById(R.id.signature_label);
        this.scheduledDateLabel = (TextView) getView().findViewById(R.id.scheduled_date_label);
        this.jobTypeLabel = (TextView) getView().findViewById(R.id.job_type_label);

        this.customerNameStar = (TextView) getView().findViewById(R.id.customer_name_star);
        this.customerEmailStar = (TextView) getView().findViewById(R.id.customer_email_star);
        this.locationStar = (TextView) getView().findViewById(R.id.location_star);
        this.customerPhoneStar = (TextView) getView().findViewById(R.id.customer_phone_star);
        this.amountStar = (TextView) getView().findViewById(R.id.amount_star);
        this.signatureStar = (TextView) getView().findViewById(R.id.signature_star);
        this.descriptionStar = (TextView) getView().findViewById(R.id.description_star);
        this.scheduledDateStar = (TextView) getView().findViewById(R.id.scheduled_date_star);
        this.jobTypeStar = (TextView) getView().findViewById(R.id.job_type_star);

        this.customerNameEdit = (EditText) getView().findViewById(R.id.customer_name_edit);
        this.customerEmailEdit = (EditText) getView().findViewById(R.id.customer_email_edit);
        this.customerPhoneEdit = (EditText) getView().findViewById(R.id.customer_phone_edit);
        this.locationEdit = (EditText) getView().findViewById(R.id.location_edit);
        this.amountEdit = (EditText) getView().findViewById(R.id.amount_edit);
        this.descriptionEdit = (EditText) getView().findViewById(R.id.description_edit);
        this.signatureEdit = (ImageView) getView().findViewById(R.id.signature_edit);
        this.scheduledDate = (TextView) getView().findViewById(R.id.scheduled_date);
        this.jobTypeEdit = (SingleSpinner) getView().findViewById(R.id.job_type_edit);

        this.customerNameContainer = getView().findViewById(R.id.customer_name_container);
        this.customerEmailContainer = getView().findViewById(R.id.customer_email_container);
        this.customerPhoneContainer = getView().findViewById(R.id.customer_phone_container);
        this.locationContainer = getView().findViewById(R.id.location_container);
        this.amountContainer = getView().findViewById(R.id.amount_container);
        this.signatureContainer = getView().findViewById(R.id.signature_container);
        this.descriptionContainer = getView().findViewById(R.id.description_container);
        this.scheduledDateContainer = getView().findViewById(R.id.scheduled_date_container);
        this.jobTypeContainer = getView().findViewById(R.id.job_type_container);

        this.signatureDivider = getView().findViewById(R.id.signature_divider);
        this.customerNameDivider = getView().findViewById(R.id.customer_name_divider);
        this.customerEmailDivider = getView().findViewById(R.id.customer_email_divider);
        this.customerPhoneDivider = getView().findViewById(R.id.customer_phone_divider);
        this.locationDivider = getView().findViewById(R.id.location_divider);
        this.amountDivider = getView().findViewById(R.id.amount_divider);
        this.jobTypeDivider = getView().findViewById(R.id.job_type_divider);
        this.descriptionDivider = getView().findViewById(R.id.description_divider);
        this.scheduledDateDivider = getView().findViewById(R.id.scheduled_date_divider);

    }

    @Override
    public void bindListeners() {
        // The picker opens at the current time rather than at scheduledTime. The chosen time
        // replaces scheduledTime and its formatted text.
        this.scheduledDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SlideDateTimePicker.Builder(getChildFragmentManager())
                        .setListener(new SlideDateTimeListener() {
                            @Override
                            public void onDateTimeSet(Date date) {
                                scheduledTime = date;
                                scheduledDate.setText(DateUtils.formatDateTime(scheduledTime));
                            }
                        })
                        .setInitialDate(new Date())
                        .build()
                        .show();
            }
        });

        // The signature screen is given the level, the feature id and the job's JSON as item. It
        // answers under request code 1011, which onActivityResult handles.
        this.signatureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modalIntent = new Intent(getActivity(), SignatureModalActivity.class);
                new EmailIntentBuilder(modalIntent)
                        .put("level", level)
                        .put("feature_id", featureId)
                        .put("item", JobFormFragment.this.job.toString())
                        .build();
                startActivityForResult(modalIntent, 1011);
            }
        });

        // Submit goes to submitJob, which validates and asks for confirmation before anything is
        // sent.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitJob();
            }
        });
    }



    @Override
    public void applyTheme() {
        // Styles the fixed sections, inputs and dividers. The dynamic field views are styled as
        // they are bound in bindFieldView.
        Theme.applyBackground(this.container);
        Theme.styleButtons(Arrays.asList(this.submitButton));
        Theme.styleSection(this.customerNameContainer, Arrays.asList(this.customerNameLabel), new ArrayList<TextView>());
        Theme.styleSection(this.customerEmailContainer, Arrays.asList(this.customerEmailLabel), new ArrayList<TextView>());
        Theme.styleSection(this.customerPhoneContainer, Arrays.asList(this.customerPhoneLabel), new ArrayList<TextView>());
        Theme.styleSection(this.locationContainer, Arrays.asList(this.locationLabel), new ArrayList<TextView>());
        Theme.styleSection(this.amountContainer, Arrays.asList(this.amountLabel), new ArrayList<TextView>());
        Theme.styleSection(this.signatureContainer, Arrays.asList(this.signatureLabel), new ArrayList<TextView>());
        Theme.styleSection(this.descriptionContainer, Arrays.asList(this.descriptionLabel), new ArrayList<TextView>());
        Theme.styleSection(this.scheduledDateContainer, Arrays.asList(this.scheduledDateLabel), new ArrayList<TextView>());


        Theme.styleSelectables(Arrays.asList(this.locationEdit, this.scheduledDate));
        Theme.styleInputs(Arrays.asList(this.customerEmailEdit, this.customerNameEdit, this.customerPhoneEdit, this.descriptionEdit, this.amountEdit, this.locationEdit));
        this.descriptionDivider.setBackgroundColor(Theme.getDividerColor());
        this.scheduledDateDivider.setBackgroundColor(Theme.getDividerColor());
        this.customerNameDivider.setBackgroundColor(Theme.getDividerColor());
        this.customerEmailDivider.setBackgroundColor(Theme.getDividerColor());
        this.customerPhoneDivider.setBackgroundColor(Theme.getDividerColor());
        this.locationDivider.setBackgroundColor(Theme.getDividerColor());
        this.amountDivider.setBackgroundColor(Theme.getDividerColor());
        this.signatureDivider.setBackgroundColor(Theme.getDividerColor());
    }

    /**
     * Does nothing; the form content comes only from loadData.
     */
    @Override
    public void refresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_additional_job_fields;
    }

    @Override
    protected void loadData() {
        // The form is filled before showContent, so the content appears already populated.
        populateForm();
        showContent();
    }

    private void populateForm() {
        String submitLabel = strings.get("job_form.labels.submit");
        // An empty submit label from strings falls back to the transition's name; for example, a
        // transition named Complete gives a Complete button.
        this.submitButton.setText(StringUtils.isEmpty(submitLabel) ? this.transition.getName(): submitLabel);

        // Every fixed section starts hidden, and the loop below shows only those that a field rule
        // names; a rule set without an amount rule keeps the amount section gone. No rule shows
        // the job type section, so it stays hidden.
        this.customerNameContainer.setVisibility(View.GONE);
        this.customerNameDivider.setVisibility(View.GONE);
        this.customerEmailContainer.setVisibility(View.GONE);
        this.customerEmailDivider.setVisibility(View.GONE);
        this.customerPhoneContainer.setVisibility(View.GONE);
        this.customerPhoneDivider.setVisibility(View.GONE);
        this.locationContainer.setVisibility(View.GONE);
        this.jobTypeContainer.setVisibility(View.GONE);
        this.locationDivider.setVisibility(View.GONE);
        this.amountContainer.setVisibility(View.GONE);
        this.amountDivider.setVisibility(View.GONE);
        this.descriptionContainer.setVisibility(View.GONE);
        this.descriptionDivider.setVisibility(View.GONE);
        this.scheduledDateContainer.setVisibility(View.GONE);
        this.scheduledDateDivider.setVisibility(View.GONE);
        this.signatureContainer.setVisibility(View.GONE);
        this.signatureDivider.setVisibility(View.GONE);

        // Each check is independent, so one rule can open several sections. A star is made visible
        // only for required rules, and nothing here hides a star.
        for (FieldRule fieldRule: this.fieldRules) {
            if (fieldRule.isCustomerEmail()) {
                this.customerEmailContainer.setVisibility(View.VISIBLE);
                this.customerEmailLabel.setText(strings.get("job.labels.customer_email"));
                if (fieldRule.isRequired()) {
                    this.customerEmailStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isCustomerPhone()) {
                this.customerPhoneContainer.setVisibility(View.VISIBLE);
                this.customerPhoneLabel.setText(strings.get("job.labels.customer_phone"));
                if (fieldRule.isRequired()) {
                    this.customerPhoneStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isCustomerName()) {
                this.customerNameContainer.setVisibility(View.VISIBLE);
                this.customerNameLabel.setText(strings.get("job.labels.customer_name"));
                if (fieldRule.isRequired()) {
                    this.customerNameStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isSignature()) {
                this.signatureContainer.setVisibility(View.VISIBLE);
                this.signatureLabel.setText(strings.get("job.labels.customer_signature"));
                if (fieldRule.isRequired()) {
                    this.signatureStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isLocation()) {
                this.locationContainer.setVisibility(View.VISIBLE);
                this.locationLabel.setText(strings.get("job.labels.customer_location"));
                if (fieldRule.isRequired()) {
                    this.locationStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isAmount()) {
                this.amountContainer.setVisibility(View.VISIBLE);
                this.amountLabel.setText(strings.get("job.labels.amount"));
                if (fieldRule.isRequired()) {
                    this.amountStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isScheduledTime()) {
                this.scheduledDateContainer.setVisibility(View.VISIBLE);
                this.scheduledDateLabel.setText(strings.get("job.labels.scheduled_time"));
                if (fieldRule.isRequired()) {
                    this.scheduledDateStar.setVisibility(View.VISIBLE);
                }
            }
            if (fieldRule.isDescription()) {
                this.descriptionContainer.setVisibility(View.VISIBLE);
                this.descriptionLabel.setText(strings.get("job.labels.description"));
                if (fieldRule.isRequired()) {
                    this.descriptionStar.setVisibility(View.VISIBLE);
                }
            }
        }


        // All fixed inputs are filled from the job even when their section is hidden, and
        // submitJob reads the name, email, phone and description back regardless of visibility.
        this.customerNameEdit.setText(this.job.getCustomerName());
        this.customerPhoneEdit.setText(this.job.getCustomerPhone());
        this.customerEmailEdit.setText(this.job.getCustomerEmail());
        this.locationEdit.setText(this.job.getLocation());
        this.amountEdit.setText(String.valueOf(this.job.getAmount()));
        this.descriptionEdit.setText(this.job.getDescription());
        // The job's scheduled time becomes the value sent on submit unless the picker changes it.
        this.scheduledTime= this.job.getScheduledTime();
        this.scheduledDate.setText(DateUtils.formatDateTime(this.job.getScheduledTime()));


        // A locally captured signature takes precedence over the stored URL. A path whose file no
        // longer exists leaves the image as it is.
        if (this.signaturePath != null) {
            File signatureFile = new File(this.signaturePath);
            if (signatureFile.exists()) {
                this.signatureEdit.setImageBitmap(BitmapFactory.decodeFile(this.signaturePath));
            }
        } else {
            if (StringUtils.isNotEmpty(this.job.getSignatureUrl())) {
                Picasso.get().load(this.job.getSignatureUrl()).into(this.signatureEdit);
            }
        }

        // One inflater serves both the ungrouped fields and the groups.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // Ungrouped fields come first. Each view is bound with the job's stored value for its key
        // and recorded in fieldViews at the same index it has in fields.
        if (!this.fields.isEmpty()) {
            for (int i=0; i < this.fields.size(); i=i+1) {
                View view = createFieldView(layoutInflater, this.fields.get(i));
                String fieldValue = this.job.getFieldValue(this.fields.get(i).getKey());
                bindFieldView(this.fields, i, view, fieldValue);
                this.fieldViews.add(view);
                this.defaultFields.addView(view);
            }
        }


        // Each group's field list is taken again in the staff or customer variant, as submitJob
        // does. The header is added first and the child views follow it in defaultFields.
        if (!this.fieldGroups.isEmpty()) {
            for (FieldGroup fg: this.fieldGroups) {
                FormFields groupFields = new FormFields();
                if (!this.isCustomer) {
                    groupFields = fg.getFields(this.transition);
                } else {
                    groupFields = fg.getCustomerFields(this.transition);
                }
                this.addFieldGroup(layoutInflater, fg, groupFields);
                ArrayList<View> childViews = new ArrayList<>();
                for (int i=0; i < groupFields.size(); i=i+1) {
                    View view = createFieldView(layoutInflater, groupFields.get(i));
                    bindFieldView(groupFields, i, view, this.job.getFieldValue(groupFields.get(i).getKey()));
                    childViews.add(view);
                    this.defaultFields.addView(view);
                }
                // The children are stored by group id in field order, which lets submitJob pair
                // groupFields.get(i) with children.get(i).
                this.groupChildViews.put(fg.getId(), childViews);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Every GPS listener registered by a location field is removed before the view goes, so no
        // later fix writes into a detached text view. The list is emptied for any view created
        // afterwards.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        for (LocationListener listener: locationListeners) {
            manager.removeUpdates(listener);
        }
        locationListeners.clear();
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1011 for the signature modal, 1001 for a gallery document, 1000 for a
        // camera capture, and UCrop.REQUEST_CROP for the crop that both image sources lead into.
        if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK) {
                // The signature screen returns a local file path under "data"; that file is shown
                // in place of the job's signature URL.
                signaturePath = data.getExtras().getString("data");
                signatureEdit.setImageBitmap(BitmapFactory.decodeFile(signaturePath));
            }
        } else if (requestCode == 1001) {
            // For a gallery result, the bitmap is read from the returned URI and copied to a local
            // file by saveCroppedBitmap, which sets cameraFile. That file is then cropped to a 1:1
            // square.
            File file;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    bitmap = saveCroppedBitmap(bitmap);
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(Theme.getPrimaryColor());
                    options.setActiveWidgetColor(Theme.getAccentColor());
                    options.setStatusBarColor(Theme.getPrimaryDarkColor());
                    options.setToolbarWidgetColor(Theme.getToolbarTextColor());
                    // Source and destination are the same file, so the crop overwrites the copy in
                    // place.
                    file = pickingImage ? cameraFile : null;
                    Uri croppedUri = Uri.fromFile(file);
                    UCrop.of(croppedUri, croppedUri)
                            .withAspectRatio(1, 1)
                            .withOptions(options)
                            .start(getActivity());

                } catch (IOException e) {
                    pickingImage = false;
                    ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
                    e.printStackTrace();
                }

            } else {
                pickingImage = false;
                ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
            }
        } else if (requestCode == 1000) {
            // For a camera result, the camera has already written into cameraFile through
            // EXTRA_OUTPUT. The file is cropped in place without reading the returned intent.
            File file;
            if (resultCode == Activity.RESULT_OK) {
                try {
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(Theme.getPrimaryColor());
                    options.setActiveWidgetColor(Theme.getAccentColor());
                    options.setStatusBarColor(Theme.getPrimaryDarkColor());
                    options.setToolbarWidgetColor(Theme.getToolbarTextColor());
                    file = pickingImage ? cameraFile : null;
                    UCrop.of(Uri.fromFile(file), Uri.fromFile(file))
                            .withAspectRatio(1, 1)
                            .withOptions(options)
                            .start(getActivity());
                } catch (Exception e) {
                    pickingImage = false;
                    ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
                    e.printStackTrace();
                }
            } else {
                pickingImage = false;
                ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            Uri uri;
            if (resultCode == Activity.RESULT_OK) {
                uri = UCrop.getOutput(data);
                if (this.pendingImageFieldId != null && this.pendingImageView != null) {
                    pickedImageUris.put(this.pendingImageFieldId, uri);
                    uploadedUrls.remove(this.pendingImageFieldId);
                    this.pendingImageLabel.setText(FileUtils.getFileName(getActivity().getContentResolver(), uri));
                    this.pendingImageView.setVisibility(View.VISIBLE);
                    this.pendingImageView.setImageURI(uri);
                    this.pendingImageFieldId = null;
                    this.pendingImageView = null;
                } else {
                    ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
                }
                pickingImage = false;
            } else {
                pickingImage = false;
                ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
            }
        }
    }


    private void addFieldGroup(LayoutInflater layoutInflater, FieldGroup fg, FormFields fields) {
        // The header is registered by group id and its flag starts false; submitJob reads both.
        final View groupView = layoutInflater.inflate(R.layout.user_field_group, null, false);
        this.groupViews.put(fg.getId(), groupView);
        this.groupCollapsed.put(fg.getId(), false);
        final ImageView collapseExpandIcon = (ImageView) groupView.findViewById(R.id.exapand_collapse_icon);
        TextView groupName = (TextView) groupView.findViewById(R.id.group_name);
        TextView groupFilled = (TextView) groupView.findViewById(R.id.group_filled);
        TextView star = (TextView) groupView.findViewById(R.id.star);
        // The filled count and the collapse icon stay hidden, so only the name and, when needed,
        // the star show.
        groupFilled.setVisibility(View.GONE);
        star.setVisibility(View.GONE);
        collapseExpandIcon.setVisibility(View.GONE);
        groupName.setTextColor(Theme.getTextColor());
        groupFilled.setTextColor(Theme.getTextColor());
        groupName.setText(fg.getName());
        this.defaultFields.addView(groupView);
        // The star reflects only the job's stored values, not what is typed into the form later.
        if (hasUnfilledRequiredField(fields)) {
            star.setVisibility(View.VISIBLE);
        }
    }


    // True when a required field of the group has no value yet
    private boolean hasUnfilledRequiredField(FormFields fields) {
        for(FormField field: fields) {
            // For example, a required field whose stored value is empty makes the group starred,
            // while an optional empty field or a required filled one does not.
            if (!StringUtils.isNotEmpty(this.job.getFieldValue(field.getKey())) && field.isRequired()) {
                return true;
            }
        }
        return false;
    }


    // Get type of field and render view
    private View createFieldView(LayoutInflater layoutInflater, FormField field) {
        // Checks run in this order and the first match wins; a field that reports both
        // multi-select and single-select gets the multi-select layout. User-attribute and single
        // selects share a layout, as do date and time, and anything unmatched is free text.
        // bindFieldView and submitJob test in the same order and cast label_edit to match.
        if (field.isMultiSelect()) {
            return layoutInflater.inflate(R.layout.user_multi_select_field, null, false);
        } else if (field.isUserAttributeSelect()) {
            return layoutInflater.inflate(R.layout.user_single_select_field, null, false);
        }
        else if (field.isSingleSelect()) {
            return layoutInflater.inflate(R.layout.user_single_select_field, null, false);
        } else if (field.isRange()) {
            return layoutInflater.inflate(R.layout.user_range_field, null, false);
        } else if (field.isNumeric()) {
            return layoutInflater.inflate(R.layout.user_numeric_field, null, false);
        } else if (field.isDate()) {
            return layoutInflater.inflate(R.layout.user_date_field, null, false);
        } else if (field.isTime()) {
            return layoutInflater.inflate(R.layout.user_date_field, null, false);
        } else if (field.isLocation()) {
            return layoutInflater.inflate(R.layout.user_location_field, null, false);
        } else if (field.isPhoto()) {
            return layoutInflater.inflate(R.layout.user_photo_field, null, false);
        } else {
            return layoutInflater.inflate(R.layout.user_free_text_field, null, false);
        }
    }


    private void bindFieldView(FormFields fields, int fieldPosition, View view, String value) {
        // The view must come from createFieldView for this same field, because each branch below
        // casts label_edit to the widget that layout holds.
        final FormField field = fields.get(fieldPosition);
        TextView labelView = (TextView) view.findViewById(R.id.label);
        View divider = view.findViewById(R.id.divider);
        // The divider is hidden here and only recoloured at the end, so it stays hidden.
        divider.setVisibility(View.GONE);

        Theme.styleSection(view, Arrays.asList(labelView), new ArrayList<TextView>());
        labelView.setText(field.getLabel());

        // Optional fields hide their star with INVISIBLE rather than GONE, so the star keeps its
        // space and labels line up with those of required fields.
        if (!field.isRequired()) {
            View starView = view.findViewById(R.id.star);
            starView.setVisibility(View.INVISIBLE);
        }

        if (field.isMultiSelect()) { // Render multi spinner
            final MultiSpinner dropDown = (MultiSpinner) view.findViewById(R.id.label_edit);
            // Adapter entries follow the order of the field options, so index i of the selected
            // array matches option i. For example, a stored value a,c with options a, b, c gives
            // true, false, true.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);

            for(FieldOption option: field.getOptions()) {
                arrayAdapter.add(option.getLabel());
            }
            boolean[] selected = new boolean[field.getOptions().size()];
            List<String> selectedItems = Arrays.asList(value.split(Pattern.quote(",")));
            if (value.split(Pattern.quote(",")).length > 0) {
                for(int i=0; i<field.getOptions().size();i=i+1) {
                    selected[i] = selectedItems.contains(field.getOptions().get(i).getKey());
                }
            }
            // The selection listener does nothing; submitJob reads getSelected() directly.
            dropDown.setItems(arrayAdapter, false, new MultiSpinner.OnSelectionListener() {
                @Override
                public void onItemsSelected(boolean[] selected) {
                }
            });
            dropDown.setSelected(selected);
            Theme.styleSelectables(Arrays.asList(dropDown));
        }
        else if (field.isUserAttributeSelect()) {
            // The spinner offers only the user-attribute options whose keys appear in the current
            // user's comma-separated attribute value; for an attribute of x,y and options w, x, y,
            // z, it lists x and y. Positions index this filtered list. The quoted comma splits the
            // same way as the plain comma in submitJob.
            final User user = UserSession.getUser();
            final SingleSpinner dropDown = (SingleSpinner) view.findViewById(R.id.label_edit);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
            final String[] allowedKeys = user.getAttribute(field.getUserAttribute().getKey()).split(Pattern.quote(","));
            List<FieldOption> allowedOptions = CollectionUtils.filter(field.getUserAttribute().getOptions(), new Predicate<FieldOption>() {
                @Override
                public boolean test(FieldOption option) {
                    for(String key: allowedKeys) {
                        if (option.getKey().equals(key)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            for(FieldOption option: allowedOptions) {
                arrayAdapter.add(option.getLabel());
            }
            dropDown.setItems(arrayAdapter, new SingleSpinner.OnSelectionListener() {
                @Override
                public void onItemSelected(int position) {
                }
            });

            // The stored key selects its position in the filtered list. A key the user no longer
            // holds leaves nothing selected.
            if (StringUtils.isNotEmpty(value)) {
                for(int i =0; i < allowedOptions.size(); i=i+1) {
                    if (value.equals(allowedOptions.get(i).getKey())) {
                        dropDown.setSelected(Integer.valueOf(i));
                        break;
                    }
                }
            }
            Theme.styleSelectables(Arrays.asList(dropDown));
        } else if (field.isSingleSelect()) { // Render single spinner
            final SingleSpinner dropDown = (SingleSpinner) view.findViewById(R.id.label_edit);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
            for(FieldOption option: field.getOptions()) {
                arrayAdapter.add(option.getLabel());
            }
            dropDown.setItems(arrayAdapter, new SingleSpinner.OnSelectionListener() {
                @Override
                public void onItemSelected(int position) {
                }
            });

            // The stored option key is mapped to its position. An unknown key leaves the spinner
            // unselected, which submitJob reads as an empty value.
            if (StringUtils.isNotEmpty(value)) {
                for(int i =0; i < field.getOptions().size(); i=i+1) {
                    if (value.equals(field.getOptions().get(i).getKey())) {
                        dropDown.setSelected(Integer.valueOf(i));
                        break;
                    }
                }
            }
            Theme.styleSelectables(Arrays.asList(dropDown));

        } else if (field.isRange()) {
            // The backdrop uses the divider colour at full alpha, and the thumb is the default
            // drawable tinted with the accent colour.
            final DiscreteSlider slider = (DiscreteSlider) view.findViewById(R.id.label_edit);
            slider.setBackdropFillColor(UiUtils.adjustAlpha(Theme.getDividerColor(), 1f));
            slider.setBackdropStrokeColor(UiUtils.adjustAlpha(Theme.getDividerColor(), 1f));
            slider.setThumb(new BitmapDrawable(getResources(), UiUtils.tintBitmap(getActivity(), UiUtils.decodeBitmap(getResources(), R.drawable.default_thumb), Theme.getAccentColor())));
            // A saved score is the minimum plus the slider position; each value from min to max
            // has its tick.
            if (StringUtils.isNotEmpty(value)) {
                slider.setPosition(Integer.parseInt(value) - field.getMin());
            }
            // For example, min 1 and max 5 give 5 ticks, and a stored 3 sets position 2.
            slider.setTickMarkCount(field.getMax() - field.getMin() + 1);
            // The listener only moves the slider to the reported position; submitJob reads
            // getPosition() directly.
            slider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
                @Override
                public void onPositionChanged(int position) {
                    slider.setPosition(position);
                }
            });
        } else if (field.isDate()) { // Render date picker
            final TextView valueView = (TextView) view.findViewById(R.id.label_edit);
            Theme.styleSelectables(Arrays.asList(valueView));

            // The stored value is tried with parseDate and then parseIsoDate, and each failure is
            // logged. A successful parseIsoDate result is the one shown. When parseIsoDate throws,
            // any parseDate result stays, and when neither yields a date the placeholder is shown.
            if (StringUtils.isNotEmpty(value)) {
                Date date = null;
                try {
                    date = DateUtils.parseDate(value);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                try {
                    date = DateUtils.parseIsoDate(value);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                if (date != null) {
                    valueView.setText(DateUtils.formatDate(date));
                } else {
                    // Select Date is the placeholder that submitJob treats as no value, so the two
                    // strings must stay equal.
                    valueView.setText("Select Date");
                }

            } else {
                valueView.setText("Select Date");
            }

            // The dialog opens on the originally bound value or today. It never reads the text
            // chosen since, so reopening starts again from the stored date.
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = new Date();
                    if (StringUtils.isNotEmpty(value)) {
                        try {
                            date = DateUtils.parseDate(value);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                        try {
                            date = DateUtils.parseIsoDate(value);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }

                    new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // The picker gives a full year and a zero-based month. The Date
                            // constructor takes the year minus 1900 and the same month base, so
                            // year Y with month 0 gives January of Y.
                            Date date = new Date(year-1900, month, dayOfMonth);
                            valueView.setText(DateUtils.formatDate(date));
                        }

                    }, date.getYear()+1900, date.getMonth(), date.getDate()).show();
                }
            });
        } else if (field.isTime()) { // Render time picker
            final TextView valueView = (TextView) view.findViewById(R.id.label_edit);
            Theme.styleSelectables(Arrays.asList(valueView));

            // A stored time is parsed with parseDateTime for display. The placeholder Select Time
            // is what submitJob treats as empty.
            if (StringUtils.isNotEmpty(value)) {
                valueView.setText(DateUtils.formatTime(DateUtils.parseDateTime(value)));
            } else {
                valueView.setText("Select Time");
            }

            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = new Date();
                    try {
                        if (StringUtils.isNotEmpty(value)) {
                            date = DateUtils.parseDateTime(value);
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                    // Only the hour and minute from the dialog are kept in the label; the date
                    // part of the constructed Date is fixed. The false flag opens the dialog in
                    // 12-hour mode.
                    new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            Date date = new Date(2018, 10, 10, hour, minute);
                            valueView.setText(DateUtils.formatTime(date));

                        }
                    }, date.getHours(), date.getMinutes(), false).show();

                }
            });

        } else if (field.isNumeric()) { // Render numeric picker
            final EditText label = (EditText) view.findViewById(R.id.label_edit);
            TextView hint = (TextView) view.findViewById(R.id.hint_label);
            // Integer.MIN_VALUE and Integer.MAX_VALUE mean no lower or upper bound. The hint
            // appears when either bound is set and names only the set bounds; for example, min 0
            // with no max shows the min label followed by 0.
            if (field.getMin() != Integer.MIN_VALUE || field.getMax() != Integer.MAX_VALUE) {
                hint.setVisibility(View.VISIBLE);
                String text = "";
                if (field.getMin() != Integer.MIN_VALUE){
                    text += String.format("%s %d ", strings.get("job_form.labels.min"), field.getMin());
                }
                if (field.getMax() != Integer.MAX_VALUE){
                    text += String.format("%s %d ", strings.get("job_form.labels.max"), field.getMax());
                }

                hint.setText(text);
            }
            Theme.styleInputs(Arrays.asList(label));
            // The numeric input holds raw text; submitJob checks the range.
            label.setText(value);
        } else if (field.isPhoto()) { // Render image picker
            final TextView valueView = (TextView) view.findViewById(R.id.label_edit);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            Theme.styleSection(view, Arrays.asList(valueView), new ArrayList<TextView>());
            // With no stored image, the placeholder is shown and the preview stays invisible.
            // Otherwise the last path segment of the stored URL becomes the label and the image
            // loads as RGB_565, two bytes per pixel instead of four.
            if (StringUtils.isEmpty(value)) {
                valueView.setText("Tap to select image");
                imageView.setVisibility(View.INVISIBLE);
            } else {
                String[] parts = value.split("/");
                valueView.setText(parts[parts.length-1]);
                imageView.setVisibility(View.VISIBLE);
                Picasso.get().load(value).config(Bitmap.Config.RGB_565).into(imageView);
            }

            // A tap records which field, label and preview the coming pick belongs to, then offers
            // gallery or camera. onActivityResult reads these when the crop returns.
            valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingImageFieldId = field.getKey();
                    pendingImageLabel = valueView;
                    pendingImageView = imageView;
                    pickingImage = true;
                    showImageSourcePicker();
                }
            });

        } else if (field.isLocation()) { // Render location picker
            // Shows the stored location or the Select Location placeholder, which submitJob treats
            // as empty.
            final TextView valueView = (TextView) view.findViewById(R.id.label_edit);
            final ProgressBar bar = (ProgressBar) view.findViewById(R.id.location_fetch_indicator);
            Theme.styleSelectables(Arrays.asList(valueView));
            if (StringUtils.isNotEmpty(value)) {
                valueView.setText(value);
            } else {
                valueView.setText("Select Location");
            }
            valueView.setOnClickListener(new View.OnClickListener() {

                // Opens this app's details page in system settings, where a permanently denied
                // permission can be granted.
                View.OnClickListener settingsListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Settings
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                };

                @Override
                public void onClick(View v) {
                    // Fine location is requested through Dexter. When it is granted, a progress
                    // bar shows while GPS is awaited.
                    Dexter.checkPermission(new PermissionListener() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            bar.setVisibility(View.VISIBLE);
                            // GPS updates arrive at most every 5000 ms or 10 m. The listener
                            // removes itself after the first fix, so each tap asks for one
                            // position; onDestroyView removes it when no fix came.
                            LocationListener listener = new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    // A fix that arrives after the fragment is detached is
                                    // ignored, and the listener stays registered until
                                    // onDestroyView removes it.
                                    if (isAttached()) {
                                        // The value is stored as longitude then latitude, comma
                                        // separated; longitude 10.5 and latitude 20.25 give
                                        // 10.5,20.25.
                                        valueView.setText(location.getLongitude() + "," + location.getLatitude());
                                        manager.removeUpdates(this);
                                        bar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {

                                }

                                @Override
                                public void onProviderEnabled(String provider) {

                                }

                                // A disabled GPS provider stops the request, hides the progress
                                // bar and tells the user to enable GPS.
                                @Override
                                public void onProviderDisabled(String provider) {
                                    ToastUtils.show(getActivity(), "Enable GPS to get location");
                                    manager.removeUpdates(this);
                                    bar.setVisibility(View.GONE);
                                }
                            };
                            locationListeners.add(listener);
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, listener);
                        }


                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permission) {
                            // Only a permanent denial gets a snackbar linking to settings; a plain
                            // denial does nothing.
                            if (permission.isPermanentlyDenied()) {
                                Snackbar.make(getView(), strings.get("global.message.location_permission"), Snackbar.LENGTH_LONG)
                                        .setAction("Settings", settingsListener).show();
                            }
                        }


                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // The rationale step is skipped and the system request goes ahead.
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });

        }  else {
            // Free text: the stored value is shown as is and read back unchanged.
            final EditText label = (EditText) view.findViewById(R.id.label_edit);
            Theme.styleInputs(Arrays.asList(label));
            label.setText(value);
        }
        divider.setBackgroundColor(Theme.getDividerColor());
    }

    public void submitJob() {
        // Values are collected by field key and validated in order: ungrouped fields, grouped
        // fields, then the fixed fields named by rules. The first failure shows an error and
        // returns, so nothing is sent and no confirmation appears.
        final JsonBuilder values = new JsonBuilder();
        if (!this.fields.isEmpty()) {
            for(int i=0; i<this.fields.size(); i=i+1) {
                // fieldViews.get(i) is the view populateForm built for fields.get(i).
                View fieldView = this.fieldViews.get(i);
                final String value;
                View viewField = fieldView.findViewById(R.id.label_edit);
                final FormField thisField = this.fields.get(i);
                final OptionList options = thisField.getOptions();
                if (thisField.isMultiSelect()) {
                    final boolean[] selectedValues = ((MultiSpinner)viewField).getSelected();
                    String result = "";
                    // Keys of selected options are joined with commas in option order; with
                    // nothing selected the value is an empty string.
                    for(int j=0; j<options.size(); j=j+1) {
                        if (selectedValues[j]) {
                            if (StringUtils.isEmpty(result)) {
                                result = options.get(j).getKey();
                            } else {
                                result += "," + options.get(j).getKey();
                            }
                        }
                    }
                    value = result;
                } else if (thisField.isUserAttributeSelect()) {
                    // The filter is rebuilt exactly as in bindFieldView, so the spinner position
                    // maps to the same option key.
                    Integer selectedPosition = ((SingleSpinner) viewField).getSelected();
                    final User user = UserSession.getUser();
                    final String[] allowedKeys = user.getAttribute(thisField.getUserAttribute().getKey()).split(",");
                    List<FieldOption> allowedOptions = CollectionUtils.filter(thisField.getUserAttribute().getOptions(), new Predicate<FieldOption>() {
                        @Override
                        public boolean test(FieldOption option) {
                            for(String key: allowedKeys) {
                                if (option.getKey().equals(key)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                    if (selectedPosition != null) {
                        value = allowedOptions.get(selectedPosition).getKey();
                    } else {
                        value = "";
                    }
                } else if (thisField.isSingleSelect()) {
                    Integer selectedPosition = ((SingleSpinner) viewField).getSelected();
                    if (selectedPosition != null) {
                        value = options.get(selectedPosition).getKey();
                    } else {
                        value = "";
                    }
                } else if (thisField.isRange()) {
                    // The slider position is an offset from the field minimum; min 1 and position
                    // 2 send 3.
                    int selected = ((DiscreteSlider) viewField).getPosition();
                    value = String.valueOf(thisField.getMin() + selected); // Save number score
                } else if (thisField.isDate()) {
                    // The shown text is parsed back with parseDate and reformatted for the server.
                    // The placeholder sends an empty value.
                    String selectedDate = String.valueOf(((TextView)viewField).getText());
                    if (!selectedDate.equals("Select Date")) {
                        Date date = DateUtils.parseDate(selectedDate);
                        value = DateUtils.formatServerDate(date);
                    } else {
                        value = "";
                    }
                } else if (thisField.isTime()) {
                    String selectedDate = String.valueOf(((TextView)viewField).getText());
                    if (!selectedDate.equals("Select Time")) {
                        Date date = DateUtils.parseTime(selectedDate);
                        value = DateUtils.formatServerTime(date);
                    } else {
                        value = "";
                    }

                } else if (thisField.isLocation()) {
                    // The longitude,latitude text is sent as is, and the placeholder counts as
                    // empty.
                    String text = String.valueOf(((TextView)viewField).getText());
                    if (!text.equals("Select Location")) {
                        value = text;
                    } else {
                        value = "";
                    }
                } else if (thisField.isPhoto()) {
                    String selectedValue = String.valueOf(((TextView)viewField).getText());
                    // The label still reads the placeholder only when the field had no image and
                    // nothing was picked, or when a pick has not replaced the text. Then the
                    // cropped URI's path is used if one exists; otherwise null leaves the field
                    // empty for the required check. After a pick the label holds the file name,
                    // and uploadAttachments later puts the uploaded URL under this key. Without a
                    // pick it holds the stored image's file name, and the stored URL is sent.
                    if (selectedValue.equals("Tap to select image")) {
                        Uri selectedUri = pickedImageUris.get(thisField.getKey());
                        if (selectedUri != null) {
                            selectedValue = selectedUri.getPath();
                        } else {
                            selectedValue = null;
                        }
                    } else if (pickedImageUris.get(thisField.getKey()) == null) {
                        selectedValue = this.job.getFieldValue(thisField.getKey());
                    }

                    value = selectedValue;
                } else {
                    value = ((EditText) viewField).getText().toString();
                }
                // Numeric bounds are checked before the required check, and an empty value skips
                // the bound check. For example, min 1, max 10 and text 12 show the invalid message
                // and return.
                if (thisField.isNumeric() && StringUtils.isNotEmpty(value)) {
                    double val = Double.parseDouble(value);
                    if (val < thisField.getMin() || val > thisField.getMax()) {
                        ToastUtils.showError(getActivity(), thisField.getLabel() + " " + strings.get("job_form.message.invalid"));
                        return;
                    }
                }
                // A required field with an empty or null value stops the submit. Otherwise the
                // value is stored under the field key, and uploadAttachments may later replace an
                // image field's value with its uploaded URL.
                if (thisField.isRequired() && StringUtils.isEmpty(value)) {
                    ToastUtils.showError(getActivity(), thisField.getLabel() + " " + strings.get("profile.message.empty"));
                    return;
                } else {
                    values.put(thisField.getKey(), value);
                }
            }
        }

        // Grouped fields are read the same way, pairing groupFields.get(i) with the stored child
        // view at index i for that group id.
        if (!this.fieldGroups.isEmpty()) {
            for (FieldGroup fg: this.fieldGroups) {
                final View fgView = groupViews.get(fg.getId());
                // The header icon and a tinted arrow are prepared for each group for the expansion
                // below.
                final Bitmap arrowDownBlack = UiUtils.getTintedBitmap(getActivity(), R.drawable.collapse_arrow, Theme.getTextColor());
                final ImageView collapseIcon = (ImageView) fgView.findViewById(R.id.exapand_collapse_icon);

                FormFields groupFields = new FormFields();
                if (!this.isCustomer) {
                    groupFields = fg.getFields(this.transition);
                } else {
                    groupFields = fg.getCustomerFields(this.transition);
                }
                ArrayList<View> children = groupChildViews.get(fg.getId());
                for (int i=0; i<groupFields.size(); i=i+1) {
                    View childView = children.get(i);
                    final String value;
                    View viewField = childView.findViewById(R.id.label_edit);
                    final FormField thisField = groupFields.get(i);
                    if (thisField.isMultiSelect()) {
                        boolean[] selectedValues = ((MultiSpinner)viewField).getSelected();
                        String result = "";
                        for(int j=0; j<thisField.getOptions().size(); j=j+1) {
                            if (selectedValues[j]) {
                                if (StringUtils.isEmpty(result)) {
                                    result = thisField.getOptions().get(j).getKey();
                                } else {
                                    result += "," + thisField.getOptions().get(j).getKey();
                                }
                            }
                        }
                        value = result;
                    } else if (thisField.isUserAttributeSelect()) {
                        Integer selectedPosition = ((SingleSpinner) viewField).getSelected();
                        final User user = UserSession.getUser();
                        final String[] allowedKeys = user.getAttribute(thisField.getUserAttribute().getKey()).split(",");
                        List<FieldOption> allowedOptions = CollectionUtils.filter(thisField.getUserAttribute().getOptions(), new Predicate<FieldOption>() {
                            @Override
                            public boolean test(FieldOption option) {
                                for(String key: allowedKeys) {
                                    if (option.getKey().equals(key)) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                        if (selectedPosition != null) {
                            value = allowedOptions.get(selectedPosition).getKey();
                        } else {
                            value = "";
                        }
                    } else if (thisField.isSingleSelect()) {
                        Integer selectedPosition = ((SingleSpinner) viewField).getSelected();
                        if (selectedPosition != null) {
                            value = thisField.getOptions().get(selectedPosition).getKey();
                        } else {
                            value = "";
                        }
                    } else if (thisField.isRange()) {
                        int selected = ((DiscreteSlider) viewField).getPosition();
                        value = String.valueOf(thisField.getMin() + selected); // Save number score
                    } else if (thisField.isDate()) {
                        String selectedDate = String.valueOf(((TextView)viewField).getText());
                        if (!selectedDate.equals("Select Date")) {
                            // Group dates are sent in server format, as default fields are.
                            Date date = DateUtils.parseDate(selectedDate);
                            value = DateUtils.formatServerDate(date);
                        } else {
                            value = "";
                        }
                    } else if (thisField.isTime()) {
                        String selectedDate = String.valueOf(((TextView)viewField).getText());
                        if (!selectedDate.equals("Select Time")) {
                            Date date = DateUtils.parseTime(selectedDate);
                            value = DateUtils.formatServerTime(date);
                        } else {
                            value = "";
                        }
                    } else if (thisField.isLocation()) {
                        String text = String.valueOf(((TextView)viewField).getText());
                        if (!text.equals("Select Location")) {
                            value = text;
                        } else {
                            value = "";
                        }
                    }
                    else if (thisField.isPhoto()) {
                        String selectedValue = String.valueOf(((TextView)viewField).getText());
                        if (selectedValue.equals("Tap to select image")) {
                            Uri selectedUri = pickedImageUris.get(thisField.getKey());
                            if (selectedUri != null) {
                                selectedValue = selectedUri.getPath();
                            } else {
                                selectedValue = null;
                            }
                        } else if (pickedImageUris.get(thisField.getKey()) == null) {
                            selectedValue = this.job.getFieldValue(thisField.getKey());
                        }

                        value = selectedValue;
                    } else {
                        value = ((EditText) viewField).getText().toString();
                    }
                    if (thisField.isNumeric() && StringUtils.isNotEmpty(value)) {
                        double val = Double.parseDouble(value);
                        if (val < thisField.getMin() || val > thisField.getMax()) {
                            ToastUtils.showError(getActivity(), thisField.getLabel() + " " + strings.get("job_form.message.invalid"));
                            return ;
                        }
                    }
                    if (thisField.isRequired() && StringUtils.isEmpty(value)) {
                        ToastUtils.showError(getActivity(), thisField.getLabel() + " " + strings.get("profile.message.empty"));
                        // Expand the group so the missing field is visible
                        if (!this.groupCollapsed.get(fg.getId())) {
                            // The flag is set to true, so a later failure in the same group skips
                            // this block.
                            this.groupCollapsed.remove(fg.getId());
                            this.groupCollapsed.put(fg.getId(), true);
                            collapseIcon.setImageBitmap(arrowDownBlack);
                            for(View fieldChild: children) {
                                fieldChild.setVisibility(View.VISIBLE);
                            }
                        }
                        return ;
                    } else {
                        values.put(thisField.getKey(), value);
                    }
                }
            }
        }


        // Each rule present makes its fixed field mandatory here, whatever the rule's required
        // flag says. Blank or whitespace-only text stops the submit, as does a null scheduledTime.
        // Rules are checked in list order and the first miss wins.
        for (FieldRule fieldRule: this.fieldRules) {
            if (fieldRule.isCustomerEmail() && this.customerEmailEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.email_empty"));
                return ;
            }
            if (fieldRule.isCustomerPhone() && this.customerPhoneEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.phone_empty"));
                return ;
            }
            if (fieldRule.isCustomerName() && this.customerNameEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.name_empty"));
                return ;
            }
            if (fieldRule.isLocation() && this.locationEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.location_empty"));
                return ;
            }
            if (fieldRule.isAmount() && this.amountEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.amount_empty"));
                return ;
            }
            if (fieldRule.isDescription() && this.descriptionEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.description_empty"));
                return ;
            }
            if (fieldRule.isScheduledTime() && this.scheduledTime == null) {
                ToastUtils.showError(getActivity(), strings.get("jobs.message.scheduled_time_empty"));
                return ;
            }
        }

        // The job is copied through its JSON, so fields not set below keep their stored values.
        final JSONObject jobJson = JsonParser.parse(this.job.toString());
        // A blank amount is sent as null; otherwise the trimmed text is parsed as a double, so
        // 12.50 gives 12.5.
        final Double  amount = (this.amountEdit.getText().toString().trim().equals("")) ? null : Double.parseDouble(this.amountEdit.getText().toString().trim())  ;

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // For customers, the customer confirm message replaces the staff one. An empty message
        // falls back to Confirm followed by the transition name.
        String alertTitle = this.transition.getConfirmMessage();
        if (this.isCustomer) {
            alertTitle = this.transition.getCustomerConfirmMessage();
        }
        alert.setTitle(StringUtils.isEmpty(alertTitle) ? "Confirm " + this.transition.getName() : alertTitle);
        alert.setMessage("Confirm");

        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The overlay covers the form during upload and submission, and each failure path
                // below hides it again.
                overlay.setVisibility(View.VISIBLE);
                // Attachments are uploaded before the job JSON is built, so image fields in values
                // already hold their uploaded URLs when they are merged. A failed upload sends
                // nothing and hides the overlay so the form can be submitted again.
                uploadAttachments(values, new DataCallback<Object>() {
                    @Override
                    public void onResult(boolean success, Object object) {
                        if (!success) {
                            overlay.setVisibility(View.GONE);
                            return;
                        }
                        // The new job keeps the copied JSON and replaces the description,
                        // scheduled time, customer details, amount and additional fields. The
                        // collected values are merged into the job's existing additional fields by
                        // mergeAdditionalFields.
                        Job updatedJob = new Job(new JsonBuilder(jobJson)
                                .put("localised_description", new JsonBuilder().put("default_ln", descriptionEdit.getText().toString()).build())
                                .put("scheduled_time", DateUtils.formatIsoDateTime(scheduledTime))
                                .put("customer_name", customerNameEdit.getText().toString())
                                .put("customer_email", customerEmailEdit.getText().toString())
                                .put("customer_phone", customerPhoneEdit.getText().toString())
                                .put("additional_fields", job.mergeAdditionalFields(values.build()))
                                .put("amount", amount)
                                .build());

                        JobWorkflow workflow = dataSource.getWorkflow();
                        JSONObject jobObject = JsonParser.parse(updatedJob.toString());
                        // The job is stamped with the full state object that the transition
                        // targets, looked up among the workflow's states.
                        JsonParser.put(jobObject, "job_state", JsonParser.parse(workflow.getStates().find(transition.getTargetState()).toString()));


                        // The request carries the updated job, the transition, the local signature
                        // path and the job id.
                        JSONObject requestObject = new JsonBuilder()
                                .put("job", jobObject)
                                .put("job_transition", JsonParser.parse(transition.toString()))
                                .put("signature_path", signaturePath)
                                .put("item_id", job.getId())
                                .build();
                        JobTransitionService taskSubmitter = new JobTransitionService(getActivity(), featureId, level, !isCustomer);
                        // A job with an id goes through the transition; a job without one is
                        // created by JobCreator.
                        if (StringUtils.isNotEmpty(job.getId())) {
                            // With offline sync the activity finishes at once, and the locally
                            // built job is posted on the event bus. The sync result only shows a
                            // toast, and only while the fragment is still attached.
                            if (featureSettings.isOfflineSync()) {
                                taskSubmitter.saveAndSync(new JobSubmission(requestObject), new DataCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String object) {
                                        if (isAttached()) {
                                            if (success) {
                                                ToastUtils.showSuccess(getActivity(), transition.getName() + " Successful!");
                                            } else {
                                                ToastUtils.showError(getActivity(), transition.getName() + " Failed to Sync, It is saved locally!");
                                            }
                                        }
                                    }
                                });
                                job = new Job(jobObject);
                                EventBus.getDefault().post(new PostEvent(job.toString(), "JOB"));
                                getActivity().finish();
                            } else {
                                // Without offline sync the screen waits. On success the JSON the
                                // server returns becomes the job posted on the event bus; on
                                // failure the overlay hides so the user can try again.
                                taskSubmitter.submit(new JobSubmission(requestObject), new DataCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String object) {
                                        if (isAttached()) {
                                            if (success) {
                                                job = new Job(JsonParser.parse(object));
                                                EventBus.getDefault().post(new PostEvent(job.toString(), "JOB"));
                                                ToastUtils.showSuccess(getActivity(), transition.getName() + " Successful!");
                                                getActivity().finish();
                                            } else {
                                                overlay.setVisibility(View.GONE);
                                                ToastUtils.showError(getActivity(), strings.get("job_form.messages.error"));
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Creation finishes the activity on success, and hides the overlay
                            // with an error on failure.
                            new JobCreator(getActivity(), featureId, level).create(new Job(jobObject), new DataCallback<Job>() {
                                @Override
                                public void onResult(boolean success, Job object) {
                                    if (success) {
                                        ToastUtils.showSuccess(getActivity(), "New Request Sent");
                                        UiUtils.hideKeyboard(getActivity());
                                        getActivity().finish();
                                    } else {
                                        overlay.setVisibility(View.GONE);
                                        ToastUtils.show(getActivity(), strings.get("job_form.messages.error"));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        // Cancel only closes the dialog, and the collected values are discarded.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.create().show();

    }


    private void showImageSourcePicker() {
        // The sheet is dismissed before a choice is acted on. Gallery goes through openFilePicker
        // with request code 1001. Camera needs the CAMERA permission and is skipped while a Dexter
        // request is already running.
        MenuSheetView bottomSheetMenuDialog = new MenuSheetView(getActivity(), MenuSheetView.MenuType.LIST, strings.get("profile.labels.new_profile_pic"), new MenuSheetView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                if (bottomSheet.isSheetShowing()) {
                    bottomSheet.dismissSheet();
                }
                if (item.getItemId() == R.id.from_gallery) {
                    openFilePicker(1001, "image/*");
                } else if (item.getItemId() == R.id.take_photo && !Dexter.isRequestOngoing()) {
                    Dexter.checkPermission(new PermissionListener() {
                        View.OnClickListener settingsListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Open Settings
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        };

                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            launchCamera();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permission) {
                            // Only a permanent camera denial offers the settings shortcut; a plain
                            // denial ends silently.
                            if (permission.isPermanentlyDenied()) {
                                Snackbar.make(getView(), strings.get("global.message.camera_permission"), Snackbar.LENGTH_LONG)
                                        .setAction("Settings", settingsListener).show();
                            }
                        }


                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.CAMERA);
                }
                return true;
            }
        });
        // The menu titles come from strings and replace whatever the menu resource holds.
        bottomSheetMenuDialog.inflateMenu(R.menu.pick_image);
        Menu bottomSheetMenu = bottomSheetMenuDialog.getMenu();
        MenuItem fromGallery = bottomSheetMenu.findItem(R.id.from_gallery);
        MenuItem fromCamera = bottomSheetMenu.findItem(R.id.take_photo);
        fromGallery.setTitle(strings.get("timeline.labels.from_gallery"));
        fromCamera.setTitle(strings.get("timeline.labels.take_photo"));
        bottomSheet.showWithSheetView(bottomSheetMenuDialog);
    }

    private void launchCamera() {
        File directory = null;
        try {
            // If the image directory cannot be had, the failure toast shows and no camera is
            // launched.
            directory = FileUtils.getImageDirectory(getActivity(), level);
        } catch (IOException e) {
            ToastUtils.show(getActivity(), strings.get("global.message.image_setting_failure"));
            return ;
        }
        // The camera writes into this new file, and the 1000 result then crops it in place.
        cameraFile = createImageFile(directory);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new EmailIntentBuilder(cameraIntent)
                .put(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile))
                .build();
        startActivityForResult(cameraIntent, 1000);
    }

    private File createImageFile(File directory) {
        // A random UUID name ending in .png keeps each capture apart. Parent directories and an
        // empty file are created; an IOException is ignored and the File is still returned.
        File tempFile = new File(directory, UUID.randomUUID().toString() + ".png");
        try {
            tempFile.getParentFile().mkdirs();
            tempFile.createNewFile();
        } catch (IOException e) {
            // Error occurred while creating the File
        }
        return tempFile;
    }

    private void openFilePicker(final int type, final String mimeType) {
        // Nothing happens while another Dexter request is running. Once storage permission is
        // granted, the document picker opens filtered by mimeType and answers under the given
        // request code.
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(new PermissionListener() {

                View.OnClickListener settingsListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open Settings
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getActivity().getApplicationContext().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                };

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    Intent intent = new Intent();
                    intent.setType(mimeType);
                    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to documents that
                    // can be opened as streams.
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), type);

                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse permission) {
                    if (permission.isPermanentlyDenied()) {
                        Snackbar.make(getView(), strings.get("global.message.storage_permission"), Snackbar.LENGTH_LONG)
                                .setAction("Settings", settingsListener).show();
                    }
                }


                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * This writes the picked bitmap to a new file in the app's image directory and points
     * cameraFile at it, so the gallery path can crop a local file the same way the camera path
     * does. The bitmap is returned unchanged. When the directory cannot be had, the IOException
     * goes to the caller, which ends the pick with its failure toast.
     */
    private Bitmap saveCroppedBitmap(Bitmap selectedImage) throws IOException {
        File directory = FileUtils.getImageDirectory(getActivity(), level);
        File finalFile = new File(directory, UUID.randomUUID().toString() + ".png");
        FileUtils.saveBitmap(selectedImage, finalFile);
        cameraFile = finalFile;
        return selectedImage;
    }



    // Uploads one pending image at a time; each completed upload triggers the next, the callback fires once all are done
    private void uploadAttachments(final JsonBuilder values, final DataCallback<Object> callback) {
        // The storage bucket and identity pool come from the app config. Credentials go through a
        // Cognito caching provider built on the developer identity provider, all in the
        // AP_SOUTHEAST_1 region. This client setup is repeated on every call of the chain.
        String awsBucket = this.appConfig.getStorage().getBucket();
        String identityPoolId =this.appConfig.getStorage().getIdentityPoolId();
        DeveloperIdentityProvider identityProvider = new DeveloperIdentityProvider(getActivity(), this.level, "AWS_ACCOUNT_ID", identityPoolId,
                Regions.AP_SOUTHEAST_1);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity(), identityProvider, Regions.AP_SOUTHEAST_1);
        AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);
        amazonS3Client.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        TransferUtility transferUtility = new TransferUtility(amazonS3Client, getActivity());
        // The user id from QuizLoader becomes part of each object path.
        User user = new QuizLoader(getActivity(), this.level).getUser();
        boolean hasFiles = false;
        // Each call walks every picked key. Finished keys re-put their URL, and the first
        // unfinished key starts an upload and breaks out of the loop. With keys p and q, the first
        // call uploads p; its completion calls again, which re-puts p and uploads q; the third
        // call finds both done, so hasFiles stays false and success is reported.
        for(final String key: pickedImageUris.keySet()) {
            // uploadedUrls lives as long as the fragment. Pressing Continue again after a partial
            // failure resumes with the images that have not finished, rather than sending the
            // finished ones a second time.
            if (this.uploadedUrls.get(key) != null) {
                values.put(key, this.uploadedUrls.get(key));
                continue;
            }
            hasFiles = true;
            Uri uri = this.pickedImageUris.get(key);
            String path = "users/documents/" + this.level.getId()+ "/" +  user.getId() + "/" + String.valueOf(new Date().getTime()) + "_" + FileUtils.getFileName(getActivity().getContentResolver(), uri);
            File file = null;
            try {
                // A URI that cannot be resolved to a file path fails the whole chain at once and
                // reports failure to the callback.
                file = new File(FileUtils.getPath(getActivity(), uri));
            } catch (Exception e) {
                Crashlytics.logException(e);
                callback.onResult(false, null);
                return ;
            }

            transferUtility.upload(awsBucket, path, file).setTransferListener(new TransferListener() {
                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                }

                @Override
                public void onStateChanged(int id, TransferState transferState) {
                    if (TransferState.COMPLETED == transferState) {
                        uploadedUrls.put(key, "http://" + awsBucket + "/" + path);
                        values.put(key, uploadedUrls.get(key));
                        uploadAttachments(values, callback);
                    }
                }

                @Override
                public void onError(int id, Exception e) {
                    callback.onResult(false, null);
                    ToastUtils.show(getActivity(), "Failed to upload file");
                }
            });
            break;
        }
        // hasFiles is false only when every picked image already has a URL or none was picked.
        // Otherwise the chain continues from onStateChanged.
        if (!hasFiles) {
            callback.onResult(true, null);
        }
    }

}
