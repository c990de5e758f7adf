/*
 * Lists RepairVoice recordings, each row showing its duration, a circular portrait and a play
 * control. bindData reads the account saved through SpUtil under the "account" key on every bind,
 * so all rows show that same account's portrait. The holder remembers its position, and a tap on
 * the play text hands that voice's cached file path to the shared AudioPlayerManager.
 */
package com.midenor.hang.admin.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseRecycAdapter;
import com.midenor.hang.admin.base.BaseRecycleViewHolder;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.bean.RepairVoice;
import com.midenor.hang.admin.record.AudioPlayerManager;
import com.midenor.hang.admin.record.SAAudio;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.GlideCircleTransform;
import com.midenor.hang.admin.utils.SpUtil;

public class RepairVoiceListAdapter extends BaseRecycAdapter<RepairVoice> {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    public RepairVoiceListAdapter(Activity context) {
        super(context);
        mActivity = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected BaseRecycleViewHolder initView(ViewGroup parent, int viewType) {
        View rootView = mLayoutInflater.inflate(R.layout.item_repair_voice_recyc, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    protected void bindData(int position, BaseRecycleViewHolder holder) {
        // Null entries get no binding.
        if (mData.get(position) != null) {

            RepairVoice voice = mData.get(position);
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The time is followed by a space and two apostrophes; e.g. a time of 12 shows as 12
            // ''.
            myHolder.tvRecordTime.setText(voice.getTime() + " ''");
            myHolder.setPosition(position);
            AccountInfo accountInfo = (AccountInfo) SpUtil.getObject("account");
            // Without a saved account no portrait is loaded; otherwise the account's image path is
            // appended to the host from Configs, and both a pending and a failed load show the
            // default portrait.
            if (accountInfo != null) {
                String imgUrl = Configs.host("http://203.0.113.1:82/") + accountInfo.getNumberData().getImage();

                Glide.with(mActivity)
                        .load(imgUrl)
                        .placeholder(R.mipmap.ic_portrait)
                        .error(R.mipmap.ic_portrait)
                        .transform(new GlideCircleTransform(mActivity))
                        .into(myHolder.ivUserPortrait);
            }

            // Only the play text gets the listener, set again on every bind; the row itself is not
            // clickable.
            myHolder.tvRecordPlay.setOnClickListener(myHolder);
        }
    }


    class MyViewHolder extends BaseRecycleViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_user_portrait)
        ImageView ivUserPortrait;
        @BindView(R.id.tv_record_play)
        TextView tvRecordPlay;
        @BindView(R.id.fl_record_play)
        FrameLayout flRecordPlay;
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;

        private int mPosition;

        public void setPosition(int position) {
            mPosition = position;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_record_play) {
                SAAudio audio = new SAAudio();
                // Each tap builds a new audio descriptor from the cached path and gives the player
                // a new SeekBar created here along with the portrait view.
                audio.mLoadAdds = mData.get(mPosition).getCachePath().toString();
                SeekBar seekBar = new SeekBar(mActivity);
                AudioPlayerManager.getInstance().play(audio, seekBar, ivUserPortrait);
            }
        }
    }
}
