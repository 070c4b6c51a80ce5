/*
 * Builds the home screen as a support fragment: it inflates a layout, binds the category tiles,
 * tile images and toolbar icons, and sets up two swipeable ViewFlippers and a pair of layouts that
 * swap places. Every tap registered with setOnClickListener(this) goes to the one onClick. That
 * method either opens a share chooser or replaces a container with a new content fragment and
 * pushes the change onto the back stack. The container id and the "key" argument both come from
 * the activity title at tap time, and onResume sets that title. The flippers take swipes through
 * two GestureDetector fields built in onCreateView, and the banner flipper also advances on its
 * own every five seconds.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Acts as the shared click listener for the tiles, images and icons. The Previous, Next, more and
 * close buttons use their own anonymous listeners instead.
 */
public class Home extends Fragment implements View.OnClickListener {
    /**
     * Both fields are reassigned on every tap in onClick, so each click begins a fresh transaction
     * before the switch looks at which view was pressed.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * The five toolbar views get the flaticon.ttf typeface in onCreateView. The category labels
     * get bilingual text and one shared colour there.
     */
    TextView text_fev, text_share, text_feedback, text_info,text_home,namokar,bhaktamar_text,pooja_text,argh_text,aarti_text,stuti_text,chalisa_text,bhajan_text,doha_text;
    /**
     * Sent as EXTRA_TEXT of the share intent built in onClick.
     */
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";

    /**
     * bhaktamar, pooja and aarti route to onClick, while more only toggles between one_layout and
     * second_layout.
     */
    LinearLayout bhaktamar,pooja,aarti,more;
    /**
     * Each of these image views maps to one content fragment through its view id in the onClick
     * switch.
     */
    ImageView namokar_image,pooja_text_data,aarti_text_data,stuti_text_data,argh_text_data,chalisa_text_data,bhajan_text_data,doha_text_data,bhaktamar_text_data;
    Button previous,next,close_slider;
    /**
     * Loaded once in onCreateView and reused on every toggle. animShow/animHide run when more
     * opens second_layout, and animShow1/animHide1 run when close brings back one_layout.
     */
    private Animation animShow, animHide,animShow1, animHide1;
    /**
     * viewFlipper moves with the Previous/Next buttons and with swipes. Flipperslider moves with
     * swipes and with a five-second auto-flip.
     */
    ViewFlipper viewFlipper,Flipperslider;
    /**
     * After either toggle button, one of these two layouts is VISIBLE and the other GONE: more
     * shows second_layout, and close shows one_layout.
     */
    RelativeLayout second_layout;
    LinearLayout one_layout;
    Fragment fragment;
    boolean key=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Binds every view in one pass. Both gesture detectors are assigned here before the view is
     * returned, so they exist before any touch can reach the listeners that forward to them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container, false);
        bhaktamar = (LinearLayout) v.findViewById(R.id.bhaktamar_block);
        bhaktamar.setOnClickListener(this);
        pooja = (LinearLayout) v.findViewById(R.id.pooja_block);
        pooja.setOnClickListener(this);
        aarti = (LinearLayout) v.findViewById(R.id.aarti_block);
        aarti.setOnClickListener(this);
        // These four animations are loaded once, unlike the flipper animations, which are reloaded
        // on every button press or fling.
        animShow = AnimationUtils.loadAnimation(getActivity(),R.anim.view_show);
        animHide = AnimationUtils.loadAnimation(getActivity(),R.anim.view_hide);
        animShow1 = AnimationUtils.loadAnimation(getActivity(),R.anim.view_show1);
        animHide1 = AnimationUtils.loadAnimation(getActivity(),R.anim.view_hide1);
        previous = (Button)v.findViewById(R.id.Previous);
        // Previous slides content in and out on the right, then steps back one child. ViewFlipper
        // wraps from the first child to the last.
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the in/out animations must come before showPrevious, because the flipper
                // plays whatever animations are current when it switches children.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_in_from_right));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_out_to_right));
                viewFlipper.showPrevious();

            }
        });
        next = (Button)v.findViewById(R.id.Next);
        // Mirrors Previous with the left-side animations and showNext, giving the same result as a
        // right-to-left fling.
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_in_from_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_out_to_left));
                viewFlipper.showNext();
            }
        });
        one_layout = (LinearLayout) v.findViewById(R.id.one_layout);
        second_layout = (RelativeLayout)v.findViewById(R.id.second_layout);
        more = (LinearLayout) v.findViewById(R.id.more_block);
        // The animation starts before the visibility change, so second_layout animates in as it
        // appears. GONE makes one_layout take no layout space while hidden. Inside this listener v
        // is the clicked view, and v.VISIBLE and v.GONE are the static View constants.
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                second_layout.startAnimation(animShow);
                second_layout.setVisibility(v.VISIBLE);
                one_layout.startAnimation(animHide);
                one_layout.setVisibility(v.GONE);
            }
        });
        close_slider = (Button)v.findViewById(R.id.close);
        // Reverses the toggle done by more, using the second pair of animations.
        close_slider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                one_layout.startAnimation(animShow1);
                one_layout.setVisibility(v.VISIBLE);
                second_layout.startAnimation(animHide1);
                second_layout.setVisibility(v.GONE);
            }
        });
        viewFlipper = (ViewFlipper) v.findViewById(R.id.viewflipper);
        // The detector is built before the touch listener below starts forwarding events to it.
        // The field itself is declared further down the class.
        mDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            private final int SWIPE_MIN_DISTANCE = 120;
            private final int SWIPE_THRESHOLD_VELOCITY = 500;
            // Returning true on the down event claims the gesture. Without that, the flipper would
            // not receive the rest of the touch stream and onFling would never run.
            @Override
            public boolean  onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {}

            // Taps and drags are left unconsumed. Only a qualifying fling returns true.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {}

            // A fling counts only if the horizontal travel exceeds 120 pixels and the horizontal
            // speed exceeds 500 pixels per second. For example, down at x=400 and up at x=200 at
            // -800 px/s gives 200 > 120 and 800 > 500, so the next child is shown. The same move
            // at 300 px/s returns false.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {

                    if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                       viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_in_from_left));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_out_to_left));
                        viewFlipper.showNext();
                        return true;
                    } else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                       viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_in_from_right));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_out_to_right));
                        viewFlipper.showPrevious();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // The detector's result is passed straight back. Because onDown returns true, the flipper
        // consumes the touch sequence from its first event.
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });


        Flipperslider = (ViewFlipper) v.findViewById(R.id.viewflipperslider);
        // Uses the same thresholds and direction logic as mDetector, but drives Flipperslider with
        // the _ban animation set.
        mDetector_slider = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            private final int SWIPE_MIN_DISTANCE = 120;
            private final int SWIPE_THRESHOLD_VELOCITY = 500;
            @Override
            public boolean  onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {}

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {}

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {

                    if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        Flipperslider.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_in_from_left_ban));
                        Flipperslider.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_out_to_left_ban));
                        Flipperslider.showNext();
                        return true;
                    } else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        Flipperslider.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_in_from_right_ban));
                        Flipperslider.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.slide_out_to_right_ban));
                        Flipperslider.showPrevious();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        Flipperslider.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector_slider.onTouchEvent(event);
            }
        });

        // Auto-flipping calls showNext every 5000 ms alongside manual swipes. Each automatic flip
        // reuses whichever in/out animations were set last, so after a right swipe the
        // auto-advance plays the right-side animations.
        Flipperslider.setFlipInterval(5000);
        Flipperslider.startFlipping();

        // Each image registers this fragment as its listener, so its tap reaches the onClick
        // switch keyed by the view id.
        namokar_image = (ImageView)v.findViewById(R.id.image_namokar);
        namokar_image.setOnClickListener(this);
        bhaktamar_text_data = (ImageView)v.findViewById(R.id.image1);
        bhaktamar_text_data.setOnClickListener(this);
        pooja_text_data = (ImageView)v.findViewById(R.id.image2);
        pooja_text_data.setOnClickListener(this);
        aarti_text_data = (ImageView)v.findViewById(R.id.image3);
        aarti_text_data.setOnClickListener(this);
        stuti_text_data = (ImageView)v.findViewById(R.id.image4);
        stuti_text_data.setOnClickListener(this);
        argh_text_data = (ImageView)v.findViewById(R.id.image5);
        argh_text_data.setOnClickListener(this);
        chalisa_text_data = (ImageView)v.findViewById(R.id.image6);
        chalisa_text_data.setOnClickListener(this);
        bhajan_text_data = (ImageView)v.findViewById(R.id.image7);
        bhajan_text_data.setOnClickListener(this);
        doha_text_data = (ImageView)v.findViewById(R.id.image8);
        doha_text_data.setOnClickListener(this);


        // One Typeface from the app assets is shared by all five toolbar views. text_home gets the
        // font but no click listener, so tapping it does nothing here.
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");
        text_home = (TextView) v.findViewById(R.id.hom);
        text_home.setTypeface(type);

        text_fev = (TextView) v.findViewById(R.id.fev);
        text_fev.setTypeface(type);
        text_fev.setOnClickListener(this);
        text_share = (TextView) v.findViewById(R.id.share);
        text_share.setTypeface(type);
        text_share.setOnClickListener(this);
        text_feedback = (TextView) v.findViewById(R.id.feedback);
        text_feedback.setTypeface(type);
        text_feedback.setOnClickListener(this);
        text_info = (TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(type);
        text_info.setOnClickListener(this);

        namokar = (TextView)v.findViewById(R.id.namokar);
        // Each label joins an English name with its Devanagari name. The namokar label breaks onto
        // a second line, while the others use a tab. Color.rgb(172, 119, 6) is the opaque colour
        // 0xFFAC7706, reused for every label.
        namokar.setText("Namokar Mahamantra\n"+"(णमोकार महामन्त्र)");
        namokar.setTextColor(Color.rgb(172, 119, 6));
        bhaktamar_text = (TextView)v.findViewById(R.id.bhaktamartext);
        bhaktamar_text.setText("Bhaktamar\t"+"(भक्तामर)");
        bhaktamar_text.setTextColor(Color.rgb(172, 119, 6));
        pooja_text = (TextView)v.findViewById(R.id.pooja);
        pooja_text.setText("Pooja\t"+"(पूजा)");
        pooja_text.setTextColor(Color.rgb(172, 119, 6));
        argh_text = (TextView)v.findViewById(R.id.argh);
        argh_text.setText("Argh\t"+"(अर्घ)");
        argh_text.setTextColor(Color.rgb(172, 119, 6));
        aarti_text = (TextView)v.findViewById(R.id.aarti);
        aarti_text.setText("Aarti\t"+"(आरती)");
        aarti_text.setTextColor(Color.rgb(172, 119, 6));
        stuti_text = (TextView)v.findViewById(R.id.stuti);
        stuti_text.setText("Stuti\t"+"(स्तुति)");
        stuti_text.setTextColor(Color.rgb(172, 119, 6));
        chalisa_text = (TextView)v.findViewById(R.id.chalisa);
        chalisa_text.setText("Chalisa\t"+"(चालीसा)");
        chalisa_text.setTextColor(Color.rgb(172, 119, 6));
        doha_text = (TextView)v.findViewById(R.id.doha);
        doha_text.setText("Doha\t"+"(दोहा)");
        doha_text.setTextColor(Color.rgb(172, 119, 6));
        bhajan_text = (TextView)v.findViewById(R.id.bhajan);
        bhajan_text.setText("Bhajan\t"+"(भजन)");
        bhajan_text.setTextColor(Color.rgb(172, 119, 6));

        return v;
    }
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
    /**
     * Both detectors are assigned in onCreateView before the flipper touch listeners that call
     * them can fire.
     */
    private GestureDetector mDetector;
    private GestureDetector mDetector_slider;

    /**
     * Sets the activity title each time the fragment resumes. onClick reads that title back to
     * find the container id and to fill the "key" argument, so the title must be set before any
     * tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.home1);


    }
    @Override
    public void onClick(View v) {
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The original title goes into the argument bundles unchanged. Only the lowercased copy is
        // used to build the id name.
        String title = getActivity().getTitle().toString();
        String title1 = title.toLowerCase();
        // Looks up an id resource named "Fragment" plus the lowercased title in the app's own
        // package. For example, a title of "Home" searches for the name "Fragmenthome".
        int resourceId =
                getResources().getIdentifier("Fragment"+title1,
                "id",
                        getActivity().getApplicationContext().getPackageName());
        Bundle bundle;
        // Ids with no matching case end the method without committing the transaction begun above.
        switch (v.getId()) {
            // The favourites fragment receives the current title under "key" and replaces the
            // container as a back-stack entry.
            case R.id.fev:
                Favourite favourite_fragment = new Favourite();
                Bundle args7 = new Bundle();
                args7.putString("key", title);
                favourite_fragment.setArguments(args7);
                fragmentTransaction.replace(resourceId, favourite_fragment);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();

                break;

            case R.id.share:
                // Builds a plain-text ACTION_SEND wrapped in a chooser titled "Share via". This
                // path commits no fragment transaction.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.feedback:
                // Same replace, back-stack and commit pattern as the favourites case, with the
                // feedback fragment.
                Feedback feedback_fragment = new Feedback();
                Bundle args8 = new Bundle();
                args8.putString("key", title);
                feedback_fragment.setArguments(args8);
                fragmentTransaction.replace(resourceId, feedback_fragment);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;

            case R.id.infod:
                // Same pattern again for the info fragment, using the shared bundle variable
                // declared before the switch.
                Info infopage = new Info();
                bundle = new Bundle();
                bundle.putString("key",title);
                infopage.setArguments(bundle);
                fragmentTransaction.replace(resourceId, infopage);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;

            // The bhaktamar tile and image1 open the same fragment type. pooja_block and image2
            // both open Pooja, and aarti_block and image3 both open Aarti.
            case R.id.bhaktamar_block:
                Bhaktamar_view_pager_text bhktamar = new Bhaktamar_view_pager_text();
                Bundle args11 = new Bundle();
                args11.putString("key", title);
                bhktamar.setArguments(args11);
                fragmentTransaction.replace(resourceId, bhktamar);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.pooja_block:
                Pooja poojablock = new Pooja();
                Bundle args9 = new Bundle();
                args9.putString("key", title);
                poojablock.setArguments(args9);
                fragmentTransaction.replace(resourceId, poojablock);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.aarti_block:
                Aarti aartiblock = new Aarti();
                Bundle args10 = new Bundle();
                args10.putString("key", title);
                aartiblock.setArguments(args10);
                fragmentTransaction.replace(resourceId, aartiblock);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            // The local variable namokar shadows the namokar TextView field for the rest of this
            // case.
            case R.id.image_namokar:
                Namokar namokar = new Namokar();
                bundle = new Bundle();
                bundle.putString("key",title);
                namokar.setArguments(bundle);
                fragmentTransaction.replace(resourceId, namokar);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;

            // From here on, each image case builds its own fragment but shares the one bundle
            // variable. A new Bundle is made per case, so arguments are never shared between
            // fragments.
            case R.id.image1:
                Bhaktamar_view_pager_text bhaktamar = new Bhaktamar_view_pager_text();
                bundle = new Bundle();
                bundle.putString("key",title);
                bhaktamar.setArguments(bundle);
                fragmentTransaction.replace(resourceId, bhaktamar);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            case R.id.image2:
                Pooja pooja = new Pooja();
                bundle = new Bundle();
                bundle.putString("key",title);
                pooja.setArguments(bundle);
                fragmentTransaction.replace(resourceId, pooja);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            case R.id.image3:
                Aarti aarti = new Aarti();
                bundle = new Bundle();
                bundle.putString("key",title);
                aarti.setArguments(bundle);
                fragmentTransaction.replace(resourceId, aarti);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            // image4 through image8 open Stuti, Argh, Chalisa, Bhajan and Doha in that order. Each
            // is built the same way as the cases above.
            case R.id.image4:
                Stuti stuti = new Stuti();
                bundle = new Bundle();
                bundle.putString("key",title);
                stuti.setArguments(bundle);
                fragmentTransaction.replace(resourceId, stuti);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            case R.id.image5:
                Argh argh = new Argh();
                bundle = new Bundle();
                bundle.putString("key",title);
                argh.setArguments(bundle);
                fragmentTransaction.replace(resourceId, argh);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            case R.id.image6:
                Chalisa chalisa = new Chalisa();
                bundle = new Bundle();
                bundle.putString("key",title);
                chalisa.setArguments(bundle);
                fragmentTransaction.replace(resourceId, chalisa);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            case R.id.image7:
                Bhajan bhajan = new Bhajan();
                bundle = new Bundle();
                bundle.putString("key",title);
                bhajan.setArguments(bundle);
                fragmentTransaction.replace(resourceId, bhajan);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
            // Last case: Doha gets the title under "key" and replaces the container like the rest.
            case R.id.image8:
                Doha doha = new Doha();
                bundle = new Bundle();
                bundle.putString("key",title);
                doha.setArguments(bundle);
                fragmentTransaction.replace(resourceId, doha);  // Replace an existing Fragment with another Fragment
                fragmentTransaction.addToBackStack(null);  // Add this transaction to the back stack
                fragmentTransaction.commit();
                break;
        }

    }
}
