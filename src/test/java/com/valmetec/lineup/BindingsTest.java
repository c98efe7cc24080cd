package com.valmetec.lineup;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.valmetec.lineup.databinding.FragmentRegisterBinding;
import com.valmetec.lineup.databinding.ItemBillBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void layoutsInflateThroughTheirBindings() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Lineup));

        FragmentRegisterBinding register = FragmentRegisterBinding.inflate(inflater);
        assertEquals(R.id.btnRegister, register.btnRegister.getId());
        assertEquals("Industrial", register.rbIndustrial.getText().toString());

        ItemBillBinding item = ItemBillBinding.inflate(inflater);
        assertEquals(R.id.tvBillStatus, item.tvBillStatus.getId());
    }
}
