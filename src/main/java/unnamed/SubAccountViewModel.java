package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prinevel.webservices.objects.SubAccount;

/**
 * Shared by the main screen's tabs: the More tab publishes the sub-account chosen in its spinner,
 * and the report and booking lists reload for it.
 */
public class SubAccountViewModel extends ViewModel {
    public final MutableLiveData<SubAccount> subAccount = new MutableLiveData<>();

    public void selectSubAccount(SubAccount selected) {
        subAccount.setValue(selected);
    }
}
