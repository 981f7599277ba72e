/*
 * Screen with one button. Each tap rebuilds the records list from scratch, with new maps and new
 * Model_Values lists, and then serializes it with Gson. After a tap, the currentRecord field holds
 * the third map built by the loop. The JSON string is not stored or shown anywhere.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Model_Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds three records, each with a "Day" and an "Asia" entry, and passes the list to gson.toJson.
 */
public class AddData extends AppCompatActivity {

    public Button button;
    /**
     * Raw Map, replaced on every loop pass. After a tap it refers to the last record added.
     */
    public Map currentRecord;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, ?>> records = new ArrayList<>();
                currentRecord = new HashMap<>();
                // Each map gets its own modelValues list holding one item.
                for (int i = 0; i < 3; i++) {
                    List<Model_Values> modelValues = new ArrayList<>();
                    // This inner loop runs exactly once, because j only takes the value 0.
                    for (int j = 0; j < 1; j++) {
                        modelValues.add(new Model_Values("food", "food_type"));
                    }
                    currentRecord = new HashMap<>();
                    currentRecord.put("Day", "Monday");
                    currentRecord.put("Asia", modelValues);
                    records.add(currentRecord);
                }

                Gson gson = new Gson();
                gson.toJson(records);
            }
        });

    }
}
