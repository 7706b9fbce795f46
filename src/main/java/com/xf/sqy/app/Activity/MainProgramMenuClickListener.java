/*
 * Fills and shows the scene program menu. Video preview offers eight scenes and photo preview six,
 * each pairing an icon drawable with a localized name; in any other state the click does nothing.
 * Each scene becomes a map keyed "image" and "text". A SimpleAdapter binds these keys to the image
 * and text views of the program_item layout, and then the grid gets the adapter and the panel is
 * made visible.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.xf.sqy.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MainProgramMenuClickListener implements View.OnClickListener {
    final Main main;

    MainProgramMenuClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        // 4: video preview, 1: photo preview
        if (main.appState == 4) {
            // pictures and names are parallel arrays, where entry i of each describes the same
            // scene. The loop indexes names by pictures.length, so both arrays must keep the same
            // length and order.
            int[] pictures = new int[]{
                    R.drawable.sc_normal,
                    R.drawable.sc_water_sports,
                    R.drawable.sc_riding,
                    R.drawable.sc_winter_sports,
                    R.drawable.sc_aqua,
                    R.drawable.sc_night,
                    R.drawable.sc_outdoor,
                    R.drawable.sc_indoor
            };

            String[] names = new String[]{
                    main.resources.getString(R.string.setting_program_manual),
                    main.resources.getString(R.string.setting_program_water_sports),
                    main.resources.getString(R.string.setting_program_riding),
                    main.resources.getString(R.string.setting_program_winter_sports),
                    main.resources.getString(R.string.setting_program_auqa),
                    main.resources.getString(R.string.setting_program_night),
                    main.resources.getString(R.string.setting_program_outdoor),
                    main.resources.getString(R.string.setting_program_indoor)
            };

            // Keys and view ids are matched by position: "image" goes to R.id.image and "text"
            // goes to R.id.text.
            String[] Item_static = new String[]{"image", "text"};
            int[] Item_dynamic = new int[]{R.id.image, R.id.text};

            List<Map<String, Object>> listItems = new ArrayList<>();
            for (int i = 0; i < pictures.length; i++) {
                Map<String, Object> listItem = new HashMap<>();
                // The drawable id is stored as an Integer, which SimpleAdapter loads into the
                // ImageView as an image resource.
                listItem.put("image", pictures[i]);
                listItem.put("text", names[i]);
                listItems.add(listItem);
            }

            SimpleAdapter simpleAdapter = new SimpleAdapter(main, listItems, R.layout.program_item, Item_static, Item_dynamic);
            main.programGrid.setAdapter(simpleAdapter);
            main.programMenu.setVisibility(View.VISIBLE);
        } else if (main.appState == 1) {
            // The photo scenes differ from the video ones in set and order: index 1 is indoor here
            // but water sports in the video list.
            int[] pictures = new int[]{
                    R.drawable.sc_normal,
                    R.drawable.sc_indoor,
                    R.drawable.sc_outdoor,
                    R.drawable.sc_portrait,
                    R.drawable.sc_landscape,
                    R.drawable.sc_night
            };

            String[] names = new String[]{
                    main.resources.getString(R.string.setting_program_manual),
                    main.resources.getString(R.string.setting_program_indoor),
                    main.resources.getString(R.string.setting_program_outdoor),
                    main.resources.getString(R.string.setting_program_protrait),
                    main.resources.getString(R.string.setting_program_landscape),
                    main.resources.getString(R.string.setting_program_night)
            };

            String[] Item_static = new String[]{"image", "text"};
            int[] Item_dynamic = new int[]{R.id.image, R.id.text};

            List<Map<String, Object>> listItems = new ArrayList<>();
            for (int i = 0; i < pictures.length; i++) {
                Map<String, Object> listItem = new HashMap<>();
                listItem.put("image", pictures[i]);
                listItem.put("text", names[i]);
                listItems.add(listItem);
            }

            // A new adapter replaces the previous one on each click, so the grid shows the list
            // for the state at the moment of the click.
            SimpleAdapter simpleAdapter = new SimpleAdapter(main, listItems, R.layout.program_item, Item_static, Item_dynamic);
            main.programGrid.setAdapter(simpleAdapter);
            main.programMenu.setVisibility(View.VISIBLE);
        }
    }
}
