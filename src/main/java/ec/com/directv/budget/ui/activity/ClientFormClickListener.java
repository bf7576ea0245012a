/*
 * Handles the save press in the client form dialog. It reads five text fields and rejects the
 * input if any field is empty or if the email fails the activity's check; otherwise it builds a
 * Client. Before saving, it copies the first stored promotion onto the shared AppConfig.budget and
 * serializes that whole budget to JSON with Gson. It then wraps the JSON, the customer type, the
 * payment option and today's date in a Budget row. The activity's budget DAO saves the client and
 * the budget together, and the dialog is dismissed only on that path, so failed validation leaves
 * the form open for correction.
 */
package ec.com.directv.budget.ui.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.PromotionRepository;
import ec.com.directv.budget.data.model.Budget;
import ec.com.directv.budget.data.model.Client;
import ec.com.directv.budget.data.model.Promotion;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class ClientFormClickListener implements View.OnClickListener {
    /**
     * Show listener that created this handler; the activity, its dialog and its DAO are all
     * reached through it.
     */
    final ClientFormShowListener outer;

    ClientFormClickListener(ClientFormShowListener outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        EditText editFirstName = (EditText) outer.activity.clientFormDialog.findViewById(R.id.editFirstName);
        EditText editLastName = (EditText) outer.activity.clientFormDialog.findViewById(R.id.editLastName);
        EditText editCC = (EditText) outer.activity.clientFormDialog.findViewById(R.id.editCC);
        EditText editPhone = (EditText) outer.activity.clientFormDialog.findViewById(R.id.editPhone);
        EditText editEmail = (EditText) outer.activity.clientFormDialog.findViewById(R.id.editEmail);
        Editable t1 = editFirstName.getText();
        Editable t2 = editLastName.getText();
        Editable t3 = editCC.getText();
        Editable t4 = editPhone.getText();
        Editable t5 = editEmail.getText();
        // A null Editable becomes an empty string, so it fails the required-field check below
        // instead of throwing.
        String name = (t1 != null) ? t1.toString() : "";
        String lastName = (t2 != null) ? t2.toString() : "";
        String cc = (t3 != null) ? t3.toString() : "";
        String phone = (t4 != null) ? t4.toString() : "";
        String email = (t5 != null) ? t5.toString() : "";
        // Only exact emptiness is rejected; a field holding just spaces passes.
        if (name.equals("") || lastName.equals("") || cc.equals("") || phone.equals("") || email.equals("")) {
            Toast.makeText(outer.activity, R.string.all_fields_required, Toast.LENGTH_SHORT).show();
        } else if (!outer.activity.isValidEmail(email)) {
            Toast.makeText(outer.activity, R.string.invalid_email_addres, Toast.LENGTH_SHORT).show();
        } else {
            Client cl = new Client();
            cl.setCc(cc);
            cl.setEmail(email);
            cl.setFirstName(name);
            cl.setLastName(lastName);
            cl.setPhoneNumber(phone);
            PromotionRepository dao = new PromotionRepository(outer.activity);
            // The promotion is applied before serialization so that it is part of the saved JSON;
            // with no stored promotions, setApplyPromo is not called at all.
            if (dao.countPromotions() > 0) {
                Promotion p = dao.loadPromotions().get(0);
                AppConfig.budget.setApplyPromo(p.getTitle(), p.getDescription());
            }
            Gson gson = new Gson();
            String budgetJson = gson.toJson(AppConfig.budget);
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            Budget budget = new Budget();
            budget.setIdCustomerType(AppConfig.getCustomerOptionId());
            budget.setIdPaymentOption(AppConfig.getPaymentOptionId());
            budget.setJson(budgetJson);
            budget.setRequestDateYear(cal.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so a request made in March stores 2.
            budget.setRequestDateMonth(cal.get(Calendar.MONTH));
            budget.setRequestDateDay(cal.get(Calendar.DAY_OF_MONTH));
            outer.activity.budgetDao.saveBudget(cl, budget);
            Toast.makeText(outer.activity, R.string.budget_saved, Toast.LENGTH_SHORT).show();
            outer.activity.clientFormDialog.dismiss();
        }
    }
}
