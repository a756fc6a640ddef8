/*
 * Runs the first-launch slideshow: four image-and-caption slides feed Adapter_intro on a ViewPager
 * whose TabLayout mirrors the current page. A tab listener swaps the Next button and tab dots for
 * an animated Get Started button on the last slide. Get Started records that the intro was seen
 * and then moves to login. The flag it writes is the one splash checks, so this screen keeps
 * appearing on launch until that button is pressed.
 */
package com.elsafen.gspmmexamapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.Adapter_intro;
import com.intro_model;

import java.util.ArrayList;
import java.util.List;

public class intro_screen extends AppCompatActivity {

    ViewPager intropager;
    TabLayout introtab;
    Button nextBtn;
    Button getstarted;
    /**
     * Scratch copy of the current page index, written only by the Next button handler.
     */
    int position;
    Animation started_anim ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);

        // INITIALIZATION
        intropager = findViewById(R.id.intropager);
        introtab = findViewById(R.id.introtab);
        nextBtn = findViewById(R.id.nextbtn);
        getstarted = findViewById(R.id.get_started);

        // IMAGES FOR EVERY INTROSLIDE
        final List<intro_model> introList = new ArrayList<>();
        // Slide order here is page order, and the last entry is the page that reveals Get Started.
        introList.add(new intro_model(R.drawable.elearn,"Get an overview of your grasp \nover the concepts"));
        introList.add(new intro_model(R.drawable.attach,"Now evaluate your progress \nin your academics ."));
        introList.add(new intro_model(R.drawable.colab,"Get evaluated by your teachers and \nenhance your performance"));
        introList.add(new intro_model(R.drawable.workspace,"Compare yourself with your \nfellow competitors"));

        // PAGER ADAPTER OBJECT INITIALIZATION
        Adapter_intro adapter = new Adapter_intro(this,introList);
        intropager.setAdapter(adapter);
        // Linking the tabs to the pager makes swipes select tabs too, so the listener below reacts
        // to both swiping and the Next button.
        introtab.setupWithViewPager(intropager);


        // SHOWING AND HIDING OF NEXT BUTTON USING TABLAYOUT SELECTION LISTENER
        introtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With four slides the last index is 3. Reaching it hides navigation and shows the
                // start button, and any other page restores them, so swiping back from the end
                // undoes the swap.
                if (tab.getPosition() == introList.size()-1){
                    getstarted.setVisibility(View.VISIBLE);
                    introtab.setVisibility(View.INVISIBLE);
                    nextBtn.setVisibility(View.INVISIBLE);
                    // The animation is loaded each time the last page is selected, so it replays
                    // on every arrival there.
                    started_anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.started_anim);
                    getstarted.startAnimation(started_anim);
                } else {
                    getstarted.setVisibility(View.INVISIBLE);
                    introtab.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // NEXT BUTTON ON CLICK LISTENER FOR PAGER NAVIGATION
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Advances one page from the pager's own current item rather than a kept counter,
                 // so swipes and clicks stay in step. The last slide hides this button.
                 position = intropager.getCurrentItem();
                 if (position < introList.size()){
                     position++;
                     intropager.setCurrentItem(position);
                 }
            }
        });
        getstarted.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                SharedPreferences mysharedpref = getSharedPreferences(splash.MYPREF,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mysharedpref.edit();
                editor.putBoolean(splash.INTRO_STATE,true);
                // commit writes synchronously, so the flag is stored before login starts and this
                // activity finishes.
                editor.commit();
                Intent i = new Intent(intro_screen.this,login.class);
                startActivity(i);
                // Finishing removes the intro from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });
    }
}
