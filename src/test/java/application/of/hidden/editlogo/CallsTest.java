/*
 * Checks app pieces one by one, outside the screen flows. These are the generated data-binding
 * mapper and AdLoadingActivity's view binding. They also include the row bindings of three
 * BaseQuickAdapter lists. The rest are small helpers: a resource-name builder, a char iterator, a
 * version lookup, the permission callback adapter, AtomicOperation's late-set field, the
 * QuickLoginManager singleton and Subscribable as an RxJava source. An adapter's row is read by
 * placing the adapter in a new, laid-out RecyclerView.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.AdLoadingActivity;
import application.of.hidden.editlogo.adapter.LoginMineAdapter;
import application.of.hidden.editlogo.adapter.PopupListAdapter;
import application.of.hidden.editlogo.adapter.VipPriceConfigAdapter;
import application.of.hidden.editlogo.databinding.LayoutListPopupWindowBinding;
import application.of.hidden.editlogo.entity.CommonModel;
import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hidqwi.msow.lf.R;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.UninitializedPropertyAccessException;
import kotlinx.coroutines.internal.AtomicOp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AtomicOperation;
import unnamed.CharArrayIterator;
import unnamed.PackageVersions;
import unnamed.PermissionCallbackAdapter;
import unnamed.QuickLoginManager;
import unnamed.ResourceStringProvider;
import unnamed.Subscribable;

public class CallsTest extends AppTest {

    /** The row view the adapter binds at position, in a laid-out list. */
    static View row(BaseQuickAdapter<?, ?> adapter, int position) {
        // Each call builds a new list, so the row is bound again from the adapter's current state.
        // This is how the second unread-count check sees the change.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // The exact 1000×3000 layout binds the rows that fit. A position past those gives a null
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // "-" marks a hidden view. This keeps it apart from a visible but empty text, which shows
        // as "".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-";
    }

    @Test
    public void bindingsAndAdapters() {
        Application app = RuntimeEnvironment.getApplication();
        View popup = LayoutInflater.from(app).inflate(R.layout.layout_list_popup_window, null);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The mapper picks the binding class by layout id. It binds the given view, which keeps
        // its own child views, so the recyclerView field is that same view.
        LayoutListPopupWindowBinding b = (LayoutListPopupWindowBinding) mapper.getDataBinder(null, popup, R.layout.layout_list_popup_window);
        assertSame(popup.findViewById(R.id.recyclerView), b.recyclerView);

        AdLoadingActivity loading = Robolectric.buildActivity(AdLoadingActivity.class,
                new Intent(app, AdLoadingActivity.class).putExtra("name", "QQ")).setup().get();
        // The activity's content view is the binding's root view.
        assertSame(loading.getViewBinding().getRoot(), ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0));
        // The "name" extra is shown in brackets in the loading text.
        assertEquals("[QQ]正在载入中，请稍后......", loading.getViewBinding().loadingText.getText().toString());

        LoginMineAdapter mine = new LoginMineAdapter(Arrays.asList(R.mipmap.icon_set_vip, R.mipmap.icon_set_online_server));
        // A count of 150 shows as "99+" on the second row. The first row hides its count, and
        // after the count is set to 0 the second row hides it too.
        mine.setUnreadCount(150);
        assertEquals("-|99+", text(row(mine, 0), R.id.tv_item) + "|" + text(row(mine, 1), R.id.tv_item));
        mine.setUnreadCount(0);
        assertEquals("-", text(row(mine, 1), R.id.tv_item));

        PopupListAdapter popupList = new PopupListAdapter();
        popupList.setList(Arrays.asList(new CommonModel("全部"), new CommonModel("最近")));
        assertEquals("最近", text(row(popupList, 1), R.id.tvTitle));

        VipPriceConfigAdapter prices = new VipPriceConfigAdapter();
        // Gson fills the models from JSON. The year item has no productOriginalPrice, so its field
        // shows as empty but visible. The month item has no paperWork, so its discount view is
        // hidden.
        List<VipGoodsModel> goods = new Gson().fromJson("[{\"accName\":\"月度会员\",\"productPrice\":\"18\",\"productOriginalPrice\":\"30\"},"
                + "{\"accName\":\"年度会员\",\"productPrice\":\"68\",\"paperWork\":\"最受欢迎\"}]", new TypeToken<List<VipGoodsModel>>() { }.getType());
        prices.setList(goods);
        // Position 1 is checked, so only the year row's vipLayout is selected.
        prices.setCheckedPosition(1);
        View month = row(prices, 0);
        View year = row(prices, 1);
        assertEquals("月度会员|18|¥30|-", text(month, R.id.tvVipName) + "|" + text(month, R.id.tvVipPrice) + "|" + text(month, R.id.tvOriginalPrice) + "|" + text(month, R.id.tvDiscountDesc));
        // The original price is drawn with strike-through.
        assertTrue((((TextView) month.findViewById(R.id.tvOriginalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("年度会员|68||最受欢迎", text(year, R.id.tvVipName) + "|" + text(year, R.id.tvVipPrice) + "|" + text(year, R.id.tvOriginalPrice) + "|" + text(year, R.id.tvDiscountDesc));
        assertTrue(year.findViewById(R.id.vipLayout).isSelected() && !month.findViewById(R.id.vipLayout).isSelected());
    }

    @Test
    public void dataBinderMapperTags() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View popup = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.layout_list_popup_window, null);
        // Only the exact tag of the layout with suffix _0 maps to its id. The same name with _1,
        // or a null tag, gives 0.
        assertEquals(R.layout.layout_list_popup_window, mapper.getLayoutId("layout/layout_list_popup_window_0"));
        assertEquals(0, mapper.getLayoutId("layout/layout_list_popup_window_1"));
        assertEquals(0, mapper.getLayoutId(null));
        // A layout id the mapper does not bind gives null rather than an exception.
        assertNull("a layout it does not bind", mapper.getDataBinder(null, popup, R.layout.item_popup_window_list));
        // A tag naming another layout throws IllegalArgumentException with the layout and the tag
        // in its message. No tag at all throws a RuntimeException.
        popup.setTag("layout/other_0");
        try {
            mapper.getDataBinder(null, popup, R.layout.layout_list_popup_window);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for layout_list_popup_window is invalid. Received: layout/other_0", e.getMessage());
        }
        popup.setTag(null);
        try {
            mapper.getDataBinder(null, popup, R.layout.layout_list_popup_window);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // BR id 0 is "_all", and the mapper lists two dependency mappers.
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertEquals(2, mapper.collectDependencies().size());
    }

    @Test
    public void helpers() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceStringProvider strings = new ResourceStringProvider(app, app.getPackageName());
        // The expected name is fixed, so any change to how buildResourceName forms names from its
        // input fails here.
        assertEquals("agc_ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb", ResourceStringProvider.buildResourceName("a"));
        // A key with no matching string resource returns the fallback.
        assertEquals("fallback", strings.getString("client/app_id", "fallback"));

        CharArrayIterator chars = new CharArrayIterator("ab".toCharArray());
        assertEquals("ab", "" + chars.nextChar() + chars.nextChar());
        // The loop runs twice to show that once the iterator is used up it stays used up: hasNext
        // stays false and nextChar keeps throwing.
        for (int i = 0; i < 2; i++) {
            assertFalse(chars.hasNext());
            try {
                chars.nextChar();
                fail();
            } catch (NoSuchElementException expected) {
            }
        }

        // The app's own package gives its version name. An unknown package gives "" instead of
        // throwing.
        assertEquals("2.0.0", PackageVersions.getVersionName(app.getPackageName()));
        assertEquals("", PackageVersions.getVersionName("no.such.app"));

        int[] granted = {0};
        PermissionCallbackAdapter permissions = new PermissionCallbackAdapter(() -> granted[0]++);
        // onGranted runs the callback only when its flag is true, so of these two calls only the
        // second counts.
        permissions.onGranted(Arrays.asList("a", "b"), false);
        permissions.onGranted(Arrays.asList("a", "b"), true);
        assertEquals(1, granted[0]);
        // A denial with the flag set to true shows a toast pointing to the system settings.
        permissions.onDenied(Arrays.asList("a"), true);
        assertEquals("权限已被永久拒绝，请在系统设置中开启", ShadowToast.getTextOfLatestToast());

        AtomicOperation operation = new AtomicOperation() {
            public void apply(AtomicOp<?> op, Object result) { }
            public Object compute(AtomicOp<?> op) { return null; }
        };
        try {
            // Reading the field before setAtomicOp throws Kotlin's
            // UninitializedPropertyAccessException. After the set, the same object is returned.
            operation.getAtomicOp();
            fail();
        } catch (UninitializedPropertyAccessException expected) {
        }
        AtomicOp<Object> op = new AtomicOp<Object>() {
            public Object prepare(Object affected) { return null; }
            public void complete(Object affected, Object failure) { }
        };
        operation.setAtomicOp(op);
        assertSame(op, operation.getAtomicOp());

        // init returns the singleton itself, so getInstance() sees the token stored by setToken.
        QuickLoginManager login = QuickLoginManager.getInstance().init(app);
        login.setToken("t1");
        assertSame(login, QuickLoginManager.getInstance());
        assertEquals("t1", QuickLoginManager.getInstance().config.token);

        // The lambda acts as an ObservableSource. It calls onSubscribe before any onNext, as the
        // RxJava protocol requires, so Observable.wrap can collect its single item.
        Subscribable<String> source = observer -> {
            observer.onSubscribe(Disposable.empty());
            observer.onNext("item");
            observer.onComplete();
        };
        assertEquals(Arrays.asList("item"), Observable.wrap(source).toList().blockingGet());
    }
}
