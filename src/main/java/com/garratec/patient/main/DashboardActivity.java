/*
 * Runs the patient dashboard: one screen whose content area is swapped between fragments, a
 * floating button that fans out a set of health-record tiles, and a second panel of section
 * buttons. onCreate reads the stored user name, image and id, wires the tiles and buttons to the
 * single onClick, places the first dashboard fragment and may replay a click chosen by the
 * launching intent. onClick maps each view to a fragment and passes it to changeFragment, which
 * replaces the content area and can record a back-stack entry. Several sections first check the
 * stored user id and offer sign-up when it is empty. The shared isOpen flag tracks whether the
 * tile fan is out, and onClick closes the fan after a choice by replaying the floating button's
 * click.
 */
package com.garratec.patient.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupMenu;

import com.garratec.MainActivity;
import com.garratec.R;
import com.garratec.WelcomeActivity;
import com.garratec.databinding.ActivityDashboardBinding;
import com.garratec.patient.fragment.AboutUs;
import com.garratec.patient.fragment.ContactUsFragment;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.fragment.PrivacyPolicy;
import com.garratec.patient.fragment.allergies.AddEditAllergies;
import com.garratec.patient.fragment.appointment.AddEditAppointment;
import com.garratec.patient.fragment.doctors.AddEditDoctors;
import com.garratec.patient.fragment.eim.AddEditEim;
import com.garratec.patient.fragment.firstDiagnoised.AddEditDiag;
import com.garratec.patient.fragment.forms.FormsList;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.insurance.AddEditInsurance;
import com.garratec.patient.fragment.learn.LearnVideos;
import com.garratec.patient.fragment.mail.MailList;
import com.garratec.patient.fragment.majorEvent.AddEditEvent;
import com.garratec.patient.fragment.medicine.AddEditMedicine;
import com.garratec.patient.fragment.myjourney.MyJourneyFragment;
import com.garratec.patient.fragment.pharmacy.AddEditPharmacy;
import com.garratec.patient.fragment.profile.PatientProfile;
import com.garratec.patient.fragment.quiz.QuizCategory;
import com.garratec.patient.fragment.roadmap.RoadmapList;
import com.garratec.patient.fragment.transition.TransitionForm;
import com.garratec.utils.CircleTransform;
import com.garratec.utils.StoreUserData;
import com.squareup.picasso.Picasso;

/**
 * The activity is its own click listener, so onClick tells sources apart by comparing the clicked
 * view with the binding's fields rather than by view id.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Same object as this, kept so that anonymous listeners can pass it where a Context or
     * Activity is needed.
     */
    Activity activity;
    /**
     * Set in onCreate before any listener can run, so every handler below can read it without a
     * null check.
     */
    ActivityDashboardBinding binding;
    /**
     * Reads the saved session values. An empty USER_ID string is treated throughout this class as
     * a visitor who has not registered.
     */
    StoreUserData storeUserData;
    /**
     * True while the tile fan is shown. It is flipped only at the end of the floating button's
     * handler, so each tap that passes the sign-up gate alternates between opening and closing.
     */
    boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and binds it; this must come before any code below reads binding
        // fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        activity = this;
        storeUserData = new StoreUserData(activity);
        binding.tvUsername.setText(storeUserData.getString("USER_NAME"));
        // The picture is loaded only when a stored image address exists; otherwise the image view
        // keeps what the layout gives it. The downloaded bitmap goes through CircleTransform
        // before Picasso puts it into the view.
        if (storeUserData.getString("USER_IMAGE").length() > 0) {
            Picasso.with(activity).load(storeUserData.getString("USER_IMAGE")).transform(new CircleTransform()).into(binding.image);
        }
        // These views share the activity's onClick, which picks the action by comparing the
        // clicked view with each binding field in turn.
        binding.flNextAppointment.setOnClickListener(this);
        binding.flAllergies.setOnClickListener(this);
        binding.flDoctors.setOnClickListener(this);
        binding.flPharmacy.setOnClickListener(this);
        binding.flEim.setOnClickListener(this);
        binding.flMajorEvents.setOnClickListener(this);
        binding.flImmunizations.setOnClickListener(this);
        binding.flProcedureLabe.setOnClickListener(this);
        binding.flInsurance.setOnClickListener(this);
        binding.flMedication.setOnClickListener(this);
        binding.flFirstDiagnosed.setOnClickListener(this);
        binding.btnLearn.setOnClickListener(this);
        binding.btnMail.setOnClickListener(this);
        binding.btnMyJourney.setOnClickListener(this);
        binding.btnReady.setOnClickListener(this);
        binding.image.setOnClickListener(this);
        binding.btnAboutGarratec.setOnClickListener(this);
        binding.btnForms.setOnClickListener(this);
        binding.btnQuizzes.setOnClickListener(this);
        binding.btnGarraTecJourney.setOnClickListener(this);
        binding.btnRoadmap.setOnClickListener(this);
        binding.menuLayout.setOnClickListener(this);
        binding.logo.setOnClickListener(this);
        // Added without a back-stack entry, so pressing back from this first screen leaves the
        // activity instead of showing an empty container. A recreated activity gets its screens
        // back from the saved state instead.
        if (savedInstanceState == null)
            changeFragment(new DashboardFragment(), "Dashboard", null, false);
        // Toggles the fan of record tiles. Visitors with no stored user id get the sign-up dialog
        // and the fan is left untouched, so isOpen stays false for them.
        binding.floatMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeUserData.getString("USER_ID").length() == 0) {
                    // Sign Up opens MainActivity on top of this one, and Cancel only dismisses.
                    // Neither button changes the dashboard.
                    new AlertDialog.Builder(activity).setMessage("This module permits patients to record their health details. To look at it please register yourself as patient.").setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(activity, MainActivity.class));
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                    return;
                }
                // The section panel is hidden first so that it never shows on top of the tiles.
                binding.second.setVisibility(View.GONE);
                OvershootInterpolator interpolator = new OvershootInterpolator();
                // Closing path: the dim layer fades out and is hidden only when the fade ends, the
                // button turns back to 0 degrees, and each tile shrinks away. Times run from 400
                // ms on the appointment tile down to 200 ms on the last three, so the tiles vanish
                // in a staggered order.
                if (isOpen) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
                    binding.menuLayout.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding the layer when the fade ends lets the fade be seen; hiding it
                            // at once would cut the fade off.
                            binding.menuLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The overshoot interpolator swings the rotation slightly past 0 degrees
                    // before it settles.
                    ViewCompat.animate(binding.floatMenu).rotation(0f).setDuration(300).setInterpolator(interpolator).start();
                    scaleDown(binding.flNextAppointment, 400);
                    scaleDown(binding.flAllergies, 350);
                    scaleDown(binding.flDoctors, 320);
                    scaleDown(binding.flPharmacy, 300);
                    scaleDown(binding.flEim, 250);
                    scaleDown(binding.flMajorEvents, 250);
                    scaleDown(binding.flImmunizations, 230);
                    scaleDown(binding.flProcedureLabe, 230);
                    scaleDown(binding.flInsurance, 200);
                    scaleDown(binding.flMedication, 200);
                    scaleDown(binding.flFirstDiagnosed, 200);

                } else {
                    // Opening path: the layer is shown at once so that the fade-in is visible, the
                    // button turns 45 degrees, and the tiles grow. Times run from 200 ms for the
                    // first three tiles to 400 ms for medication, roughly the reverse of the
                    // closing order.
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fadein);
                    binding.menuLayout.startAnimation(anim);
                    binding.menuLayout.setVisibility(View.VISIBLE);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Set again when the fade ends, so the layer is visible once the fade
                            // finishes.
                            binding.menuLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    ViewCompat.animate(binding.floatMenu).rotation(45f).setDuration(300).setInterpolator(interpolator).start();
                    scaleUp(binding.flFirstDiagnosed, 200);
                    scaleUp(binding.flNextAppointment, 200);
                    scaleUp(binding.flAllergies, 200);
                    scaleUp(binding.flDoctors, 230);
                    scaleUp(binding.flPharmacy, 230);
                    scaleUp(binding.flEim, 250);
                    scaleUp(binding.flMajorEvents, 250);
                    scaleUp(binding.flImmunizations, 300);
                    scaleUp(binding.flProcedureLabe, 320);
                    scaleUp(binding.flInsurance, 350);
                    scaleUp(binding.flMedication, 400);
                }
                // Flipped after both branches so that the next tap takes the other branch. The end
                // of onClick reads this flag to decide whether to close the fan.
                isOpen = !isOpen;
            }
        });
        // The menu button only toggles the section panel between shown and gone; it leaves the
        // tile fan alone.
        binding.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.second.getVisibility() == View.VISIBLE) {
                    binding.second.setVisibility(View.GONE);
                } else
                    binding.second.setVisibility(View.VISIBLE);
            }
        });

        // The openCmd extra picks a screen by replaying a click, so it goes through the same
        // onClick path as a user tap: 0 Learn, 1 Forms, 2 About, 3 Quizzes, 4 Ready. The default
        // -1 and any other value leave the dashboard alone, as does a recreated activity, whose
        // chosen screen is restored. This must run after the first DashboardFragment is placed, so
        // that the chosen fragment goes on the back stack above it.
        switch (savedInstanceState == null ? getIntent().getIntExtra("openCmd", -1) : -1) {

            case 0:
                binding.btnLearn.performClick();
                break;
            case 1:
                binding.btnForms.performClick();
                break;
            case 2:
                binding.btnAboutGarratec.performClick();
                break;
            case 3:
                binding.btnQuizzes.performClick();
                break;
            case 4:
                binding.btnReady.performClick();
                break;
        }

    }

    /**
     * Defers to the default behaviour, which pops the newest back-stack entry if there is one and
     * otherwise finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Dispatches by identity against the binding's views, and at most one branch of the else-if
     * chain runs. Record tiles open their add-or-edit fragment with an isAdd argument set to true.
     * Section buttons hide the panel and open their page. Gated sections show the sign-up dialog
     * to visitors and return early. After any branch that does not return, the fan is closed and
     * the panel hidden.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.logo) {
            // Starts WelcomeActivity on top without flags, so the dashboard stays below it in the
            // task.
            startActivity(new Intent(activity, WelcomeActivity.class));
        } else if (view == binding.menuLayout) {

        } else if (view == binding.image) {
            // The popup is built anew on each tap so that its items follow the current session.
            // View Profile and Logout appear only with a stored user id, and Login appears only
            // without one.
            PopupMenu menu = new PopupMenu(activity, binding.image);
            if (storeUserData.getString("USER_ID").length() > 0) {
                menu.getMenu().add("View Profile");
            }
            menu.getMenu().add("Contact Us");
            menu.getMenu().add("Help");
            menu.getMenu().add("Privacy policy");
            if (storeUserData.getString("USER_ID").length() > 0) {
                menu.getMenu().add("Logout");
            } else {
                menu.getMenu().add("Login");
            }
            // Items are matched by their titles, so a title changed when it is added above must
            // also be changed in the matching branch here.
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals("View Profile")) {
                        changeFragment(new PatientProfile(), "patientProfile", null, true);
                    } else if (item.getTitle().equals("Contact Us")) {
                        changeFragment(new ContactUsFragment(), "contactUs", null, true);
                    } else if (item.getTitle().equals("Help")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/help/"));
                        startActivity(browserIntent);
                    } else if (item.getTitle().equals("Privacy policy")) {
                        // Privacy policy replaces the current page without a back-stack entry.
                        // Back then pops whatever entry was newest before it, or leaves the
                        // activity when there is none.
                        changeFragment(new PrivacyPolicy(), "privacyPolicy", null, false);
                    } else if (item.getTitle().equals("Logout")) {
                        // Logout and Login both wipe the stored session and restart at
                        // MainActivity. NEW_TASK together with CLEAR_TASK clears the whole task,
                        // so back cannot return to this dashboard.
                        storeUserData.clearData(activity);
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else if (item.getTitle().equals("Login")) {
                        storeUserData.clearData(activity);
                        startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    // Returning false reports the item as not consumed. The chosen action has
                    // already run above.
                    return false;
                }
            });
            menu.show();
        } else if (view == binding.flFirstDiagnosed) {
            // Each record tile builds a fresh Bundle with isAdd set to true. changeFragment
            // attaches it as the target fragment's arguments before committing.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditDiag(), "addEditDiag", bundle, true);
        } else if (view == binding.flNextAppointment) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditAppointment(), "addEditAppointment", bundle, true);
        } else if (view == binding.flAllergies) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditAllergies(), "addEditAllergies", bundle, true);
        } else if (view == binding.flDoctors) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditDoctors(), "addEditDoctors", bundle, true);
        } else if (view == binding.flPharmacy) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditPharmacy(), "addEditPharmacy", bundle, true);
        } else if (view == binding.flEim) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditEim(), "addEditEim", bundle, true);
        } else if (view == binding.flMajorEvents) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditEvent(), "addEditEvent", bundle, true);
        } else if (view == binding.flImmunizations) {
            // Immunizations opens a category list with no arguments and no back-stack entry,
            // unlike the other tiles.
            changeFragment(new ImmunizationsCategory(), "Immunizations", null, false);
        } else if (view == binding.flProcedureLabe) {
        } else if (view == binding.flInsurance) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditInsurance(), "addEditInsurance", bundle, true);
        } else if (view == binding.flMedication) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", true);
            changeFragment(new AddEditMedicine(), "addEditMedicine", bundle, true);
        } else if (view == binding.btnLearn) {
            binding.second.setVisibility(View.GONE);
            // Pushed with the back-stack name learnVideos. This is also the screen that openCmd 0
            // reaches through performClick.
            changeFragment(new LearnVideos(), "learnVideos", null, true);
        } else if (view == binding.btnMyJourney) {
            // Same sign-up gate as the floating button. Visitors get the dialog, and the method
            // returns before the fan and panel handling at the end.
            if (storeUserData.getString("USER_ID").length() == 0) {
                new AlertDialog.Builder(activity).setMessage("This module permits patients to record their health details. To look at it please register yourself as patient.").setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(activity, MainActivity.class));
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                return;
            }
            binding.second.setVisibility(View.GONE);
            // Pushes a second DashboardFragment above the current page under the back-stack name
            // myJourney, so back restores the page that was there before.
            changeFragment(new DashboardFragment(), "myJourney", null, true);
        } else if (view == binding.btnReady) {
            binding.second.setVisibility(View.GONE);
            changeFragment(new TransitionForm(), "transitionReady", null, true);
        }
        else if (view == binding.btnMail) {
            // Mail is gated the same way. The early return means a visitor's tap leaves the panel
            // open.
            if (storeUserData.getString("USER_ID").length() == 0) {
                new AlertDialog.Builder(activity).setMessage("This module permits patients to record their health details. To look at it please register yourself as patient.").setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(activity, MainActivity.class));
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                return;
            }
            binding.second.setVisibility(View.GONE);
            changeFragment(new MailList(), "mailList", null, true);
        } else if (view == binding.btnAboutGarratec) {
            binding.second.setVisibility(View.GONE);
            // About, Forms and Quizzes are not gated, so visitors with no user id can open them
            // too.
            changeFragment(new AboutUs(), "about", null, true);
        } else if (view == binding.btnForms) {
            binding.second.setVisibility(View.GONE);
            changeFragment(new FormsList(), "formsList", null, true);
        } else if (view == binding.btnQuizzes) {
            binding.second.setVisibility(View.GONE);
            changeFragment(new QuizCategory(), "quizCategory", null, true);
        } else if (view == binding.btnGarraTecJourney) {
            // This journey button and Roadmap below repeat the gate. Only after it passes is the
            // panel hidden and the fragment pushed.
            if (storeUserData.getString("USER_ID").length() == 0) {
                new AlertDialog.Builder(activity).setMessage("This module permits patients to record their health details. To look at it please register yourself as patient.").setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(activity, MainActivity.class));
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                return;
            }
            binding.second.setVisibility(View.GONE);
            changeFragment(new MyJourneyFragment(), "garraTecJourney", null, true);
        } else if (view == binding.btnRoadmap) {
            if (storeUserData.getString("USER_ID").length() == 0) {
                new AlertDialog.Builder(activity).setMessage("This module permits patients to record their health details. To look at it please register yourself as patient.").setPositiveButton("Sign Up", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(activity, MainActivity.class));
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                return;
            }
            binding.second.setVisibility(View.GONE);
            changeFragment(new RoadmapList(), "roadMapList", null, true);
        }
        // Closing the fan by replaying the floating button's click keeps the animations and the
        // isOpen flag in one place. isOpen only becomes true after that handler's gate has passed,
        // so the replay runs the closing path.
        if (isOpen)
            binding.floatMenu.performClick();
        // The panel is hidden after any choice that reaches this point, including picks from the
        // tile fan.
        if (binding.second.getVisibility() == View.VISIBLE)
            binding.second.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever fragment is in content_main with targetFragment, and commit schedules the
     * swap rather than running it at once. The tag is used only as the back-stack entry name; the
     * fragment itself is added without a tag. For example, the dashboard followed by Learn leaves
     * one entry named learnVideos, and back removes LearnVideos and shows the dashboard again. A
     * non-null bundle is set as arguments before the commit, while the fragment is not yet added.
     */
    public void changeFragment(Fragment targetFragment, String tag, Bundle bundle, boolean addToBackStack) {
        Log.i("TAG", "changeFragment: called");
        FragmentTransaction transaction;
        if (addToBackStack) {
            transaction = getSupportFragmentManager().beginTransaction().addToBackStack(tag);
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
        }
        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        transaction.replace(R.id.content_main, targetFragment).commit();
    }

    void scaleDown(final View view, int duration) {
        // Shrinks the view from full size to zero around its centre over the given milliseconds.
        // fillAfter holds the zero scale until the end callback sets the view GONE, so the tile
        // does not flash back to full size before it is hidden.
        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Taking the tile out of the layout also stops it from receiving taps while the
                // fan is closed.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The duration is in milliseconds. The callers pass between 200 and 400, so the closing
        // animations last less than half a second.
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /**
     * Grows the view from 0 to 1.2 around its centre, linearly over the given time. For example,
     * at 200 of 400 ms the scale is 0.6. fillAfter keeps the final 1.2 scale after the animation
     * ends. The view is made visible first, because a hidden view never runs its animation.
     */
    void scaleUp(final View view, int duration) {
        // Starting at 0 matches where scaleDown left the tile, so reopening grows the tile from
        // nothing instead of jumping to full size.
        ScaleAnimation anim = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set again at the end so the tile stays visible once the growth finishes.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }
}
