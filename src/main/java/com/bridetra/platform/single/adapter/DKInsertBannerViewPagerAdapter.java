/*
 * Shows a list of prepared ImageViews as ViewPager pages and turns taps on them into banner
 * actions. When a page is instantiated, its view is added to the pager and tagged with an o built
 * from the banner item at the same index, and the adapter itself is set as its click listener.
 * onClick reads that tag back, dispatches on tag.r() to r, util.o or i, and then notifies the
 * optional l listener. imageViews and bannerItems are matched by index, so bannerItems must have
 * an entry for every position below imageViews.size().
 */
package com.bridetra.platform.single.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bridetra.platform.single.g.i;
import com.bridetra.platform.single.item.o;
import com.bridetra.platform.single.l.r;
import com.bridetra.platform.single.util.h;
import com.bridetra.platform.single.view.l;

import java.util.List;

public class DKInsertBannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private List<ImageView> imageViews;
    private List<com.bridetra.platform.single.item.d> bannerItems;
    private l listener;

    public DKInsertBannerViewPagerAdapter(Context c, List<ImageView> img, List<com.bridetra.platform.single.item.d> banners, l l) {
        this.context = c;
        this.imageViews = img;
        this.bannerItems = banners;
        this.listener = l;
    }

    /**
     * Copies the fields of the banner at pos into a new o, one setter per value; pos out of range
     * throws IndexOutOfBoundsException.
     */
    private o buildItem(List<com.bridetra.platform.single.item.d> banneritems, int pos) {
	o item = new o();
	item.a(banneritems.get(pos).e());
	item.b(banneritems.get(pos).d());
	item.e(banneritems.get(pos).f());
	item.d(banneritems.get(pos).c());
	item.f(banneritems.get(pos).g());
	// Uses o() when it is non-null and falls back to b() otherwise.
	item.c(banneritems.get(pos).o()!=null?banneritems.get(pos).o():banneritems.get(pos).b());
	item.j(banneritems.get(pos).i());
	item.b(banneritems.get(pos).h());
	item.k(banneritems.get(pos).j());
	item.g(banneritems.get(pos).k());
	item.c(banneritems.get(pos).l());
	item.m(banneritems.get(pos).m());
	item.d(banneritems.get(pos).n());
	return item;
    }

    /**
     * Passes the banner's b(), f(), g(), h() and i() values to r's shared instance; only when that
     * call returns false is the whole banner handed to r and a(context) called.
     */
    private void startAction(o banner) {
	// 跳转到动作
	r ca = r.a();
	if (!ca.a(context, banner.b(), banner.f(), banner.g(), banner.h(), banner.i(), com.bridetra.platform.single.util.f.ku)) {
	    ca.a(null, banner, false);
	    ca.a(context);
	}
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count comes from imageViews, not bannerItems.
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // No view is created here; the list's own instance is added, so it must have no parent at
        // this point or addView throws IllegalStateException.
        ImageView imageView = imageViews.get(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((ViewPager) container).addView(imageView);
        // The tag is rebuilt on each instantiation, so it reflects bannerItems as they are at that
        // moment.
        imageView.setTag(buildItem(bannerItems, position));
        imageView.setOnClickListener(this);
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the ImageView itself as the page key.
        return arg0 == arg1;
    }

    @Override
    public void onClick(View v) {
	// Clicks from views without an o tag are ignored entirely.
	if (!(v.getTag() instanceof o)) {
	    return;
	}

	// When h.a(500L) returns true the click stops here, before any action, and the listener is not
	// notified.
	if (h.a(500L)) {
	    return;
	}

	o tag = (o) v.getTag();

	int type = tag.r();

	// Type 1 and any unlisted type run startAction; 2 passes q() to util.o.d; 3 depends on i's
	// current page item; 4 hands a new e bound to this adapter to i.
	switch (type) {
	    case 1:
		startAction(tag);
		break;
	    case 2:

		com.bridetra.platform.single.util.o.d(context, tag.q());

		break;
	    case 3:
		// With no page item, type 3 performs no action but still reaches the listener call below.
		if (i.c().g() != null) {
		    com.bridetra.platform.single.item.h pageitem = i.c().g();
		    // A page item of type 2 opens its v() with the key "su_three_pageurl"; any other type
		    // falls back to this banner's own action.
		    if (pageitem.r() == 2) {
			com.bridetra.platform.single.util.o.a(pageitem.v(), context, "su_three_pageurl");
		    } else {
			startAction(tag);
		    }
		}
		break;
	    case 4:
		i.c().a(new e(this));
		break;
	    default:
		startAction(tag);
		break;
	}
	// Reached after every dispatched type, so the listener fires once per accepted click.
	if (listener != null) {
	    listener.a();
	}

    }
}
