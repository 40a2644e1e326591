/*
 * Maps this app's bound layouts to their binding classes for the data binding runtime.
 * getDataBinder turns a resource layout id into a private code through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag and constructs the matching binding; getLayoutId goes the other way,
 * from tag to layout id, and convertBrIdToString turns a BR id back into its property name.
 * Layouts not listed give null or 0, leaving them to the mapper returned by collectDependencies.
 * The tables must stay in step with each other, with BR and with the layouts' root tags.
 */
package com.drarevik.querylocation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.drarevik.querylocation.databinding.*;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the binding class of each bound layout from the root view's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes from 1 upward, one per bound layout, used as the switch labels in getDataBinder;
   * 0 stays free because it is what the lookup returns for an unknown layout.
   */
  private static final int LAYOUT_ADDACTIVITY = 1;

  private static final int LAYOUT_ARTICLELISTACTIVITY = 2;

  private static final int LAYOUT_FEEDBACKACTIVITY = 3;

  private static final int LAYOUT_LOGINACTIVITY = 4;

  private static final int LAYOUT_MAINACTIVITY = 5;

  private static final int LAYOUT_MSGACTIVITY = 6;

  private static final int LAYOUT_MSGITEM = 7;

  private static final int LAYOUT_NEWSLOCATIONACTIVITY = 8;

  private static final int LAYOUT_PATHACTIVITY = 9;

  private static final int LAYOUT_PAYACTIVITY = 10;

  private static final int LAYOUT_PHOTOLOCATIONACTIVITY = 11;

  private static final int LAYOUT_SELECTNEWSCATEGORYACTIVITY = 12;

  private static final int LAYOUT_SLIDEMENUFRAGMENT = 13;

  private static final int LAYOUT_VIPGOODSITEM = 14;

  /**
   * Sized for the 14 layouts; SparseIntArray.get gives 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class loads, before any getDataBinder call.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.add_activity, LAYOUT_ADDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.article_list_activity, LAYOUT_ARTICLELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.msg_activity, LAYOUT_MSGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.msg_item, LAYOUT_MSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.news_location_activity, LAYOUT_NEWSLOCATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.path_activity, LAYOUT_PATHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.photo_location_activity, LAYOUT_PHOTOLOCATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.select_news_category_activity, LAYOUT_SELECTNEWSCATEGORYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.slide_menu_fragment, LAYOUT_SLIDEMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.drarevik.querylocation.R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
  }

  /**
   * Called with the root view and the layout id it was inflated from; the component is passed
   * unchanged to the binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.main_activity gives 5, so the LAYOUT_MAINACTIVITY case runs; a layout id
    // missing from the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout this mapper does not know skips to the final return of null without reading the
    // tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound layout's root must carry its tag; without one no binding can be chosen, so this
      // fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case builds only its own binding class, so a tag that is valid for one layout is
      // still rejected under another layout id.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDACTIVITY: {
          // Only an exact match builds the binding; calling equals on the literal also copes with
          // a tag that is not a String.
          if ("layout/add_activity_0".equals(tag)) {
            return new AddActivityBindingImpl(component, view);
          }
          // The message carries the received tag, which shows what the root actually held.
          throw new IllegalArgumentException("The tag for add_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLELISTACTIVITY: {
          if ("layout/article_list_activity_0".equals(tag)) {
            return new ArticleListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGACTIVITY: {
          if ("layout/msg_activity_0".equals(tag)) {
            return new MsgActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_activity is invalid. Received: " + tag);
        }
        // Item layouts are bound the same way as the activity layouts; every listed layout goes
        // through the same check.
        case  LAYOUT_MSGITEM: {
          if ("layout/msg_item_0".equals(tag)) {
            return new MsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLOCATIONACTIVITY: {
          if ("layout/news_location_activity_0".equals(tag)) {
            return new NewsLocationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_location_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PATHACTIVITY: {
          if ("layout/path_activity_0".equals(tag)) {
            return new PathActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOLOCATIONACTIVITY: {
          if ("layout/photo_location_activity_0".equals(tag)) {
            return new PhotoLocationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_location_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTNEWSCATEGORYACTIVITY: {
          if ("layout/select_news_category_activity_0".equals(tag)) {
            return new SelectNewsCategoryActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_news_category_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEMENUFRAGMENT: {
          if ("layout/slide_menu_fragment_0".equals(tag)) {
            return new SlideMenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_fragment is invalid. Received: " + tag);
        }
        // The last case; adding a layout needs a new code, a lookup entry, a case here and a tag
        // entry in InnerLayoutIdLookup.
        case  LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP; every listed case returns
    // or throws.
    return null;
  }

  /**
   * Returns null for every layout id, so this mapper builds no binding from an array of root
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root, so a binding always starts from a single root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once, just as an unknown tag does below.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/msg_item_0" gives R.layout.msg_item; the first use of InnerLayoutIdLookup
    // builds its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for an id with no name, such as 2 or 4, which BR does not define.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base adapters mapper is returned, so layouts and ids that this class does not list
    // can be resolved through it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first runs; its
   * entries must match BR's constants.
   */
  private static class InnerBrLookup {
    /**
     * Seven entries, from _all at 0 to viewModel at 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0, _all, stands for every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "goods");
      sKeys.put(3, "showDetail");
      sKeys.put(5, "starred");
      sKeys.put(6, "msg");
      sKeys.put(7, "subtitle");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder, built on first use by getLayoutId; a tag added
   * there needs an entry here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Keys are the full root tags, each mapped to its R.layout id.
      sKeys.put("layout/add_activity_0", com.drarevik.querylocation.R.layout.add_activity);
      sKeys.put("layout/article_list_activity_0", com.drarevik.querylocation.R.layout.article_list_activity);
      sKeys.put("layout/feedback_activity_0", com.drarevik.querylocation.R.layout.feedback_activity);
      sKeys.put("layout/login_activity_0", com.drarevik.querylocation.R.layout.login_activity);
      sKeys.put("layout/main_activity_0", com.drarevik.querylocation.R.layout.main_activity);
      sKeys.put("layout/msg_activity_0", com.drarevik.querylocation.R.layout.msg_activity);
      sKeys.put("layout/msg_item_0", com.drarevik.querylocation.R.layout.msg_item);
      sKeys.put("layout/news_location_activity_0", com.drarevik.querylocation.R.layout.news_location_activity);
      sKeys.put("layout/path_activity_0", com.drarevik.querylocation.R.layout.path_activity);
      sKeys.put("layout/pay_activity_0", com.drarevik.querylocation.R.layout.pay_activity);
      sKeys.put("layout/photo_location_activity_0", com.drarevik.querylocation.R.layout.photo_location_activity);
      sKeys.put("layout/select_news_category_activity_0", com.drarevik.querylocation.R.layout.select_news_category_activity);
      sKeys.put("layout/slide_menu_fragment_0", com.drarevik.querylocation.R.layout.slide_menu_fragment);
      sKeys.put("layout/vip_goods_item_0", com.drarevik.querylocation.R.layout.vip_goods_item);
    }
  }
}
