/*
 * Confirms an authorization request for an account bound on the computer side. Extras supply a
 * success flag, a qrcodeValue and a list of PublicInfo entries. onCreate shows one of three
 * states: a list when there are several entries, a single entry with a rounded icon, or an unbound
 * prompt with the ok button hidden. The ok button and each list row call login, which posts the
 * chosen public code and the qrcodeValue to decide.json with the user's ticket. Success opens
 * MainActivity and closes this screen; failure re-enables the buttons and toasts the server
 * message.
 */
package com.selmelia.weike.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.PublicInfo;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.glide.GlideRoundTransform;
import com.selmelia.weike.android.view.textview.CanDoubleClickTextView;

import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SubscriptionLoginActivity  extends BaseActivity{
	
	@InjectView(R.id.title)
    private CanDoubleClickTextView title;
    
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.okBtn)
    private Button okBtn;
    @InjectView(R.id.cancelBtn)
    private Button cancelBtn;
    
    @InjectView(R.id.singleAccount)
    private RelativeLayout singleAccount;
    @InjectView(R.id.icon)
    private ImageView icon;
    @InjectView(R.id.name)
    private TextView name;
    
    @InjectView(R.id.multipleAccount)
    private RelativeLayout multipleAccount;
    @InjectView(R.id.tip)
    private TextView tip;
    @InjectView(R.id.accountListView)
    private ListView accountListView;
    
    
    /**
     * Filled from the intent and read by onCreate, the ok button and AccountAdapter.
     */
    private List<PublicInfo> publicList;
    private AccountAdapter accountAdapter;
    
    /**
     * Stays false when the extra is missing, which shows the unbound prompt.
     */
    private boolean success = false;
    private String qrcodeValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.subscription_login);
        initWidgits();
        
        if(getIntent() != null){
        	if(getIntent().hasExtra("success")){
        		success = getIntent().getBooleanExtra("success", false);
        	}
        	
        	if(getIntent().hasExtra("qrcodeValue")){
        		qrcodeValue = getIntent().getStringExtra("qrcodeValue");
        	}
        	
        	if(getIntent().hasExtra("publicList")){
        		// Unchecked cast: the "publicList" extra must be a serializable List of
        		// PublicInfo.
        		publicList = (List<PublicInfo>)getIntent().getSerializableExtra("publicList");
        	}
        }
        
        // If success is true but the list is null or empty, neither layout branch runs and the
        // views keep their layout defaults.
        if(success){
        	if(!Validators.isEmpty(publicList)){
        		//多个公众号
    			if(publicList.size() > 1){
    				singleAccount.setVisibility(View.GONE);
    				multipleAccount.setVisibility(View.VISIBLE);
    				// The count is passed as a string argument to the has_more_sub format
    				// resource. Example: 3 entries gives the argument "3".
    				tip.setText(getString(R.string.has_more_sub, "" + publicList.size()));
    				accountAdapter = new AccountAdapter(this);
    				accountListView.setAdapter(accountAdapter);
    				
    			}else{
    				singleAccount.setVisibility(View.VISIBLE);
    				multipleAccount.setVisibility(View.GONE);
    				name.setText(publicList.get(0).getName());
    				
    				//设置头像圆角
    				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
    				// Forces the icon to a 70dp square before Glide loads the rounded avatar into
    				// it.
    				params.width = params.height = (int)DisplayUtils.getPxByDp(this, 70.0F);
    				Glide.with(this).load(publicList.get(0).getIconUrl()).transform(new GlideRoundTransform(this, true, 10)).placeholder(R.drawable.avatar_default_round).dontAnimate().into(icon);
    				
    			}
    		}
        }else{
        	singleAccount.setVisibility(View.VISIBLE);
        	multipleAccount.setVisibility(View.GONE);
        	okBtn.setVisibility(View.GONE);
        	name.setText("请先在电脑端绑定账号");
        	icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.icon_unbind_subscription));
        	
        	//重置头像margin
        	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        	// In the unbound state the icon is pushed down by a 110dp top margin.
        	params.setMargins(0, (int)DisplayUtils.getPxByDp(this, 110), 0, 0);
        }
        
    }

    private void initWidgits() {
    	title.setText("授权登录");
    	returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SubscriptionLoginActivity.this.finish();
            }
        });
        
    	cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	SubscriptionLoginActivity.this.finish();
            }
        });
    	
    	okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The ok button always logs in with the first entry, even when the list is shown.
            	// Both buttons are disabled to stop repeat taps. Only the fail callback enables
            	// them again; success closes the screen.
            	if(!Validators.isEmpty(publicList)){
            		okBtn.setEnabled(false);
            		cancelBtn.setEnabled(false);
            		
            		login(qrcodeValue, publicList.get(0).getPublicCode());
            	}
            }
        });
        
    }
    
    /**
	 * 登录电脑端
	 * @param qrcodeValue
	 */
	private void login(String qrcodeValue, String publicCode){
		BaseHttpTask loginTask = new BaseHttpTask(this, false);
		loginTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			
			@Override
			public void successCallback(Results results) {
				Intent intent = new Intent(SubscriptionLoginActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		loginTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
			
			@Override
			public void failCallback(Results results) {
				okBtn.setEnabled(true);
        		cancelBtn.setEnabled(true);
        		
				if (!Validators.isEmpty(results.getMessage()))
					ToastUtils.displayTextShort(SubscriptionLoginActivity.this, results.getMessage());
			}
		});
		
		// The task receives the ticket, the URL and the form fields as three Params, in this
		// order.
		Params param1 = new Params(getLoginedUser().getTicket());
		// The endpoint is built from the logged-in user's website config.
		String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/public/2/decide.json";
		Params param2 = new Params(httpUrl);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Null or empty values are replaced with "", so the form map never holds null.
		qrcodeValue = Validators.isEmpty(qrcodeValue) ? "" : qrcodeValue;
		paramsMap.put("publicCode", Validators.isEmpty(publicCode) ? "" : publicCode);
		paramsMap.put("qrCodeValue", qrcodeValue);
		Params param3 = new Params(paramsMap);
		loginTask.execute(param1, param2, param3);
	}
	
	/**
	 * Caches a row's views on the row through setTag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		private RelativeLayout subItem;
		private ImageView subIcon;
		private TextView subName;
    }
	
	class AccountAdapter extends BaseAdapter{
    	
    	private Context context;
    	
    	public AccountAdapter(Context context){
    		this.context = context;
    	}
    	
		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing.
			return publicList == null ? 0 : publicList.size();
		}

		@Override
		public Object getItem(int position) {
			return publicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Kept final so the row's click listener can read this entry's public code.
			final PublicInfo publicInfo = publicList.get(position);
			ViewHolder holder;
			// Only new rows are inflated; recycled rows recover their holder from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_subscription_item, null);
				
				holder = new ViewHolder();
				holder.subItem = (RelativeLayout) convertView.findViewById(R.id.itemView);
				holder.subIcon = (ImageView) convertView.findViewById(R.id.sub_icon);
				holder.subName = (TextView) convertView.findViewById(R.id.sub_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(publicInfo != null){
				holder.subName.setText(publicInfo.getName());
				// An empty icon URL falls back to a fixed resource id string loaded as
				// IMAGE_RESOURCE. Otherwise the URL is loaded as a small avatar.
				if (Validators.isEmpty(publicInfo.getIconUrl()))
					BitmapUtils.loadImg4Url(context, holder.subIcon, "2130837631", ImageEnums.IMAGE_RESOURCE);
				else
					BitmapUtils.loadImg4Url(context, holder.subIcon, publicInfo.getIconUrl(), ImageEnums.AVATAR_SMALL_C);
				
				// The listener is set on every bind, so a recycled row logs in with the entry now
				// at its position. Row taps do not disable the ok and cancel buttons.
				holder.subItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						login(qrcodeValue, publicInfo.getPublicCode());
					}
				});
			}
			

			return convertView;
		}
    	
    }

}
