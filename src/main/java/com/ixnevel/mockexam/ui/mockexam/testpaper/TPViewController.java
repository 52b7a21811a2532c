/*
 * Renders one test-paper question at a time into a host FrameLayout, choosing a layout and a
 * builder by the question's category code. createBaseViewForType picks the entity at a position,
 * clears the host through addSlideRootView or addRootView, and hands the returned container to a
 * category builder. Each builder stacks description, text, image and choice views inside that
 * container. Many built views take ids parsed from entity ids. After a builder finishes, it passes
 * the entity and the container to the registered TPViewControllerCallback, so the callback must be
 * set before rendering for it to fire.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.utils.DeviceUtil;
import com.example.ui.utils.DisplayUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixnevel.corelib.utils.ImageLoaderUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.entity.blanks.BlanksEntity;
import com.ixnevel.mockexam.entity.blanks.BlanksItemEntity;
import com.ixnevel.mockexam.entity.choice.ChoiceEntity;
import com.ixnevel.mockexam.entity.choice.ChoiceItemEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;
import com.ixnevel.mockexam.widget.FillInTheBlanksView;
import com.ixnevel.mockexam.widget.ListeningChoiceView;

import java.util.ArrayList;
import java.util.List;

public class TPViewController {
	/**
	 * Host layout whose children are replaced on every render; both root builders clear it first.
	 */
	private FrameLayout mCoreLayout;
	private Context mContext;
	/**
	 * The constructor stores the caller's list reference itself, so changes the caller makes to
	 * that list show up on the next render; the initial empty list is replaced at construction.
	 */
	private List<TestPaperEntity> mFinalTestPaperLists = new ArrayList<>();

	public TPViewController(Context context, FrameLayout coreLayout, List<TestPaperEntity> finalTestPaperLists) {
		mContext = context;
		mCoreLayout = coreLayout;
		mFinalTestPaperLists = finalTestPaperLists;
	}

	//渲染
	public void createBaseViewForType(int currentPos) {
		int paperSize = mFinalTestPaperLists.size();
		// A position at or past the end renders nothing and leaves the current page as it is; a
		// negative position makes get throw IndexOutOfBoundsException.
		if (currentPos < paperSize) {
			TestPaperEntity rootEntity = mFinalTestPaperLists.get(currentPos);
			ViewGroup parent = null;
			// Categories 106, 171 and 174 use the choice root with its item list container, and
			// 160, 161 and 162 use the oral root; any other category renders nothing and does not
			// clear the host.
			if (rootEntity.category == 106) {
				parent = addSlideRootView();
				createChoiceViewFor106(rootEntity, parent);
			} else if (rootEntity.category == 160) {
				parent = addRootView();
				createReadAloudViewFor160(rootEntity, parent);
			} else if (rootEntity.category == 161) {
				parent = addRootView();
				createReadAloudViewFor161(rootEntity, parent);
			} else if (rootEntity.category == 162) {
				parent = addRootView();
				createOralExpressionViewFor162(rootEntity, parent);
			} else if (rootEntity.category == 171) {//滑动
				parent = addSlideRootView();
				createViewFor171(rootEntity, parent);
			} else if (rootEntity.category == 174) {//滑动
				parent = addSlideRootView();
				createViewFor174(rootEntity, parent);
			}
		}
	}

	private ViewGroup addSlideRootView() {
		mCoreLayout.removeAllViews();
		// The layout is inflated with no parent and then added to the host; the group returned is
		// the inner item_list, not the inflated root, so builders add their views into that list.
		ViewGroup coreChoiceView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_core_choice, null);
		ViewGroup itemListLayout = (ViewGroup) coreChoiceView.findViewById(R.id.item_list);
		mCoreLayout.addView(coreChoiceView);
		return itemListLayout;
	}

	private ViewGroup addRootView() {
		mCoreLayout.removeAllViews();
		// Unlike addSlideRootView, the inflated root itself is the container that builders fill.
		ViewGroup coreChoiceView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_core_oral_language, null);
		mCoreLayout.addView(coreChoiceView);
		return coreChoiceView;
	}

	//for 106
	private void createChoiceViewFor106(TestPaperEntity rootEntity, ViewGroup parent) {
		// Value 21 selects the grouped layout, where each child is its own choice question and the
		// grandchildren are its options; any other value makes the root one choice question whose
		// direct children are its options.
		if (rootEntity.stitleType != 21) {
			List<TestPaperEntity> childTPEntitys = rootEntity.child;
			parent.addView(createDescriptionView(rootEntity.description));
			ChoiceEntity choiceEntity = new ChoiceEntity();
			choiceEntity.id = rootEntity.id;
			choiceEntity.title = rootEntity.astring;
			List<TestPaperEntity> cchildTPEntitys = childTPEntitys;
			List<ChoiceItemEntity> entities = new ArrayList<>();
			for (int i = 0; i < cchildTPEntitys.size(); i++) {
				TestPaperEntity answer = cchildTPEntitys.get(i);
				ChoiceItemEntity entityA = new ChoiceItemEntity();
				entityA.name = answer.astring;
				// Options prefer pic over picUrl, each prefixed with the fixed media host; with
				// neither set, the option keeps an empty string.
				String choicePic = "";
				if (!TextUtils.isEmpty(answer.pic)) {
					choicePic = "http://media.example" + answer.pic;
				} else if (!TextUtils.isEmpty(answer.picUrl)) {
					choicePic = "http://media.example" + answer.picUrl;
				}
				entityA.pic = choicePic;
				entities.add(entityA);
			}
			choiceEntity.choiceItems = entities;
			parent.addView(createChoiceView(choiceEntity));
		} else {
			List<TestPaperEntity> childTPEntitys = rootEntity.child;
			parent.addView(createDescriptionView(rootEntity.description));
			// createSmallDescriptionView returns null for an empty astring, hence the check before
			// adding.
			View descriptView = createSmallDescriptionView(rootEntity.astring);
			if (descriptView != null) {
				parent.addView(descriptView);
			}
			for (int i = 0; i < childTPEntitys.size(); i++) {
				TestPaperEntity cchildTp = childTPEntitys.get(i);
				ChoiceEntity choiceEntity = new ChoiceEntity();
				choiceEntity.id = cchildTp.id;
				choiceEntity.title = cchildTp.astring;
				List<TestPaperEntity> cchildTPEntitys = cchildTp.child;
				List<ChoiceItemEntity> entities = new ArrayList<>();
				for (int j = 0; j < cchildTPEntitys.size(); j++) {
					TestPaperEntity answer = cchildTPEntitys.get(j);
					ChoiceItemEntity entityA = new ChoiceItemEntity();
					entityA.name = answer.astring;
					String choicePic = "";
					if (!TextUtils.isEmpty(answer.pic)) {
						choicePic = "http://media.example" + answer.pic;
					} else if (!TextUtils.isEmpty(answer.picUrl)) {
						choicePic = "http://media.example" + answer.picUrl;
					}
					entityA.pic = choicePic;
					entities.add(entityA);
				}
				choiceEntity.choiceItems = entities;
				parent.addView(createChoiceView(choiceEntity));
			}
		}
		// Fires after all views are added, passing the item list container rather than the host.
		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(rootEntity, parent);
		}
	}

	//for 160
	private void createReadAloudViewFor160(TestPaperEntity rootEntity, ViewGroup parent) {
		parent.addView(createDescriptionView(rootEntity.description));
		parent.addView(createReadAloudView(rootEntity));
		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(rootEntity, parent);
		}
	}

	//for 161
	private void createReadAloudViewFor161(TestPaperEntity question, ViewGroup parent) {
		// The flag prefix is on for this category, so the big-question title reads "1 Read aloud"
		// when flag is 1 and astring is "Read aloud".
		parent.addView(createDescriptionViewNew(true, question));
		List<TestPaperEntity> questionDesFor161 = question.questionDesFor161;
		// The first entry becomes the heading and the rest become the body lines of
		// createDescriptionViewFor161; a null or empty list adds no block.
		if (questionDesFor161 != null && questionDesFor161.size() > 0) {
			TestPaperEntity questionDes = new TestPaperEntity();
			List<TestPaperEntity> childQuestionDes = new ArrayList<>();
			for (int i = 0; i < questionDesFor161.size(); i++) {
				if (i == 0) {
					questionDes = questionDesFor161.get(i);
				} else {
					childQuestionDes.add(questionDesFor161.get(i));
				}
			}
			parent.addView(createDescriptionViewFor161(questionDes, childQuestionDes));
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_item_content, null);
		// The container gets the parsed id and the title gets that id plus one, so id "300" gives
		// 300 and 301; a non-numeric id makes parseInt throw NumberFormatException.
		view.setId(Integer.parseInt(question.id));
		TextView paperTitleView = (TextView) view.findViewById(R.id.paper_title);
		paperTitleView.setText(question.astring.trim());
		paperTitleView.setId(Integer.parseInt(question.id) + 1);
		parent.addView(view);
		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(question, parent);
		}
	}

	//for 162
	private void createOralExpressionViewFor162(TestPaperEntity rootEntity, ViewGroup parent) {
		parent.addView(createDescriptionView(rootEntity.description));
		parent.addView(createReadAloudView(rootEntity));
		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(rootEntity, parent);
		}
	}

	//for 171
	private void createViewFor171(TestPaperEntity question, ViewGroup parent) {
		parent.addView(createDescriptionViewNew(false, question));
		FrameLayout baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
		TextView paperTitleView = (TextView) baseView.findViewById(R.id.paper_title);
		TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content);

		// Only the content line is shown; the title row of the shared layout is hidden.
		paperTitleView.setVisibility(View.GONE);
		paperContentView.setText(question.astring.trim());
		paperContentView.setId(Integer.parseInt(question.id));
		parent.addView(baseView);

		List<TestPaperEntity> questionFor171s = question.questionFor171;
		// Each sub-question adds one more content row with its own parsed id, in list order.
		for (int i = 0; i < questionFor171s.size(); i++) {
			TestPaperEntity questionFor171 = questionFor171s.get(i);
			FrameLayout baseView1 = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
			TextView paperTitleView1 = (TextView) baseView1.findViewById(R.id.paper_title);
			TextView paperContentView1 = (TextView) baseView1.findViewById(R.id.paper_content);

			paperTitleView1.setVisibility(View.GONE);
			paperContentView1.setText(questionFor171.astring.trim());
			paperContentView1.setId(Integer.parseInt(questionFor171.id));
			parent.addView(baseView1);
		}
		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(question, parent);
		}
	}

	//for 174
	private void createViewFor174(TestPaperEntity question, ViewGroup parent) {
		parent.addView(createDescriptionViewNew(false, question));
		// A pageFlag of zero or below builds the prompt, the original image and the question; a
		// positive pageFlag shows the entity's own text followed by the questionFor174 text, with
		// no image.
		if (question.pageFlag <= 0) {
			TestPaperEntity promptFor174 = question.promptFor174;
			FrameLayout baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title_only, null);
			TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content);
			// The prompt, original and question entities must be non-null here and carry numeric
			// ids.
			paperContentView.setId(Integer.parseInt(promptFor174.id));
			paperContentView.setText(promptFor174.astring.trim());
			parent.addView(baseView);

			TestPaperEntity originalFor174 = question.originalFor174;
			FrameLayout baseView1 = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_mm_item_image, null);
			SimpleDraweeView paperPicView = (SimpleDraweeView) baseView1.findViewById(R.id.paper_pic);
			paperPicView.setId(Integer.parseInt(originalFor174.id));
			String choicePic = "";
			if (!TextUtils.isEmpty(originalFor174.pic)) {
				choicePic = "http://media.example" + originalFor174.pic;
			} else if (!TextUtils.isEmpty(originalFor174.picUrl)) {
				choicePic = "http://media.example" + originalFor174.picUrl;
			}
			// With no pic or picUrl, the image view is hidden and nothing is loaded.
			if (TextUtils.isEmpty(choicePic)) {
				paperPicView.setVisibility(View.GONE);
			} else {
				paperPicView.setVisibility(View.VISIBLE);
				ImageLoaderUtils.loadImage(paperPicView, choicePic);
				// Target width is the screen width less 40 dp converted to pixels;
				// setControllerListener then sets the height from the image's aspect ratio.
				setControllerListener(paperPicView, choicePic, DeviceUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 40));
			}
			parent.addView(baseView1);

			TestPaperEntity questionFor174 = question.questionFor174;
			FrameLayout baseView2 = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title_only, null);
			TextView paperContentView1 = (TextView) baseView2.findViewById(R.id.paper_content);
			paperContentView1.setId(Integer.parseInt(questionFor174.id));
			paperContentView1.setText(questionFor174.astring.trim());
			parent.addView(baseView2);

		} else {
			FrameLayout baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title_only, null);
			TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content);
			paperContentView.setId(Integer.parseInt(question.id));
			paperContentView.setText(question.astring.trim());
			parent.addView(baseView);

			TestPaperEntity questionFor174 = question.questionFor174;
			FrameLayout baseView1 = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title_only, null);
			TextView paperContentView1 = (TextView) baseView1.findViewById(R.id.paper_content);
			paperContentView1.setId(Integer.parseInt(questionFor174.id));
			paperContentView1.setText(questionFor174.astring.trim());
			parent.addView(baseView1);
		}

		if (mTPViewControllerCallback != null) {
			mTPViewControllerCallback.tpViewController(question, parent);
		}
	}

	//通用的
	private View createDescriptionViewNew(boolean isShowFlag, TestPaperEntity question) {
		FrameLayout baseView = null;
		// Returns null when question is null.
		if (question != null) {
			baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
			TextView bigQuestionView = (TextView) baseView.findViewById(R.id.paper_title);
			TextView bigQuestionDesView = (TextView) baseView.findViewById(R.id.paper_content);
			TestPaperEntity bigQuestion = question.bigQuestion;
			TestPaperEntity bigQuestionDes = question.bigQuestionDes;
			TestPaperEntity bigQuestionDes2 = question.bigQuestionDes2;

			if (bigQuestion != null) {
				// With isShowFlag true, the flag and a space lead the title; a null bigQuestion
				// leaves the title as inflated.
				bigQuestionView.setText((isShowFlag ? (bigQuestion.flag + " ") : "") + bigQuestion.astring.trim());
			}

			// The description joins bigQuestionDes and bigQuestionDes2 with a newline; with only
			// the second present, the text starts with a newline, and with neither present it is
			// empty.
			String des = "";
			if (bigQuestionDes != null) {
				des = bigQuestionDes.astring.trim();
			}
			if (bigQuestionDes2 != null) {
				des = des + "\n" + bigQuestionDes2.astring.trim();
			}
			bigQuestionDesView.setText(des);
		}
		return baseView;
	}

	//161
	private View createDescriptionViewFor161(TestPaperEntity questionDes, List<TestPaperEntity> childQuestionDes) {
		FrameLayout baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
		TextView questionDesView = (TextView) baseView.findViewById(R.id.paper_title);
		TextView childQuestionDesView = (TextView) baseView.findViewById(R.id.paper_content);
		// The heading view takes the id and trimmed text of the first entry; a null heading leaves
		// it as inflated.
		if (questionDes != null) {
			questionDesView.setId(Integer.parseInt(questionDes.id));
			questionDesView.setText(questionDes.astring.trim());
		}
		if (childQuestionDes != null && childQuestionDes.size() > 0) {
			// The body view takes the id of the first child only, while its text covers all of the
			// children.
			childQuestionDesView.setId(Integer.parseInt(childQuestionDes.get(0).id));
			String aString = "";
			for (int i = 0; i < childQuestionDes.size(); i++) {
				TestPaperEntity cQuestionDes = childQuestionDes.get(i);
				// Each non-empty astring is followed by a newline unless it is the last entry, and
				// empty ones add nothing; "A", "", "C" gives "A\n" then "" then "C", i.e. "A\nC".
				// A trailing empty entry would leave a final newline, which the trim removes.
				aString = aString + (TextUtils.isEmpty(cQuestionDes.astring) ? "" : (cQuestionDes.astring + (childQuestionDes.size() - 1 == i ? "" : "\n")));
			}
			childQuestionDesView.setText(aString.trim());
		}
		return baseView;
	}

	//通用的
	private View createDescriptionView(TestPaperEntity testPaperEntity) {
		FrameLayout baseView = null;
		if (testPaperEntity != null) {
			baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
			TextView paperTitleView = (TextView) baseView.findViewById(R.id.paper_title);
			TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content);
			// The title comes from sectionStr when present; the content line always comes from the
			// entity's own astring.
			TestPaperEntity tpE = testPaperEntity.sectionStr;
			if (tpE != null) {
				paperTitleView.setText(tpE.astring.trim());
			}
			paperContentView.setText(testPaperEntity.astring.trim());
		}
		return baseView;
	}

	//通用的
	private View createDescriptionViewLang(TestPaperEntity testPaperEntity) {
		FrameLayout baseView = null;
		if (testPaperEntity != null) {
			baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title, null);
			TextView paperTitleView = (TextView) baseView.findViewById(R.id.paper_title);
			TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content);
			// The title comes from astring and the content from describeTitle, both trimmed.
			paperTitleView.setText(testPaperEntity.astring.trim());
			paperContentView.setText(testPaperEntity.describeTitle.trim());
		}
		return baseView;
	}

	/**
	 * Uses the small title layout with its title row hidden; returns null for a null or empty
	 * title.
	 */
	private View createSmallDescriptionView(String title) {
		FrameLayout baseView = null;
		if (!TextUtils.isEmpty(title)) {
			baseView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_title_small, null);
			TextView paperTitleView = (TextView) baseView.findViewById(R.id.paper_title_small);
			TextView paperContentView = (TextView) baseView.findViewById(R.id.paper_content_small);

			paperTitleView.setVisibility(View.GONE);
			paperContentView.setText(title.trim());
		}
		return baseView;
	}

	//朗读
	private View createReadAloudView(TestPaperEntity rootEntity) {
		LinearLayout rootLayout = new LinearLayout(mContext);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Views inflated without a parent carry no layout params from their XML root, so each
		// block here gets explicit match-parent width and wrap-content height.
		ViewGroup.MarginLayoutParams rootLp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLp);

		List<TestPaperEntity> paperL = rootEntity.promptChilds;
		// Prompt children are merged into one text block above the main content, joined by
		// newlines with none after the last, so "x " and "y" give "x\ny"; the block takes the
		// first prompt's id and hides its image.
		if (paperL != null && paperL.size() > 0) {
			ViewGroup topView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_content, null);
			ViewGroup.MarginLayoutParams topViewLp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			topView.setLayoutParams(topViewLp);
			SimpleDraweeView topChoicePicView = (SimpleDraweeView) topView.findViewById(R.id.choice_pic);
			topChoicePicView.setVisibility(View.GONE);
			TextView topPaperContent = (TextView) topView.findViewById(R.id.paper_content);
			String topContent = "";
			for (int i = 0; i < paperL.size(); i++) {
				topContent = topContent + paperL.get(i).astring.trim() + (i == paperL.size() - 1 ? "" : "\n");
			}
			topPaperContent.setText(topContent);
			topPaperContent.setId(Integer.parseInt(paperL.get(0).id));
			rootLayout.addView(topView);
		}

		ViewGroup baseView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_test_pager_content, null);
		ViewGroup.MarginLayoutParams baseViewLp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		baseView.setLayoutParams(baseViewLp);
		SimpleDraweeView choicePicView = (SimpleDraweeView) baseView.findViewById(R.id.choice_pic);
		String choicePic = "";
		if (!TextUtils.isEmpty(rootEntity.pic)) {
			choicePic = "http://media.example" + rootEntity.pic;
		} else if (!TextUtils.isEmpty(rootEntity.picUrl)) {
			choicePic = "http://media.example" + rootEntity.picUrl;
		}
		if (TextUtils.isEmpty(choicePic)) {
			choicePicView.setVisibility(View.GONE);
		} else {
			choicePicView.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImage(choicePicView, choicePic);
			setControllerListener(choicePicView, choicePic, DeviceUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 40));
		}

		TextView paperContent = (TextView) baseView.findViewById(R.id.paper_content);
		paperContent.setId(Integer.parseInt(rootEntity.id));
		// The main text is parsed as HTML, unlike the other texts here, which are trimmed plain
		// strings.
		paperContent.setText(Html.fromHtml(rootEntity.astring));
		rootLayout.addView(baseView);
		return rootLayout;
	}

	/**
	 * Sizes a drawee from its loaded image: once the final image arrives, the width becomes
	 * imageWidth and the height keeps the image's aspect ratio.
	 */
	public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {

		// The params object is read once here and changed inside the listener, and then set back
		// on the view.
		final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

		ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
				if (imageInfo != null) {
					int height = imageInfo.getHeight();
					int width = imageInfo.getWidth();
					layoutParams.width = imageWidth;
					// With imageWidth 1000 and an 800×600 image, the height is 1000*600/800 = 750.
					layoutParams.height = (int) ((float) (imageWidth * height) / width);
					simpleDraweeView.setLayoutParams(layoutParams);
				}
			}

			@Override
			public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
				Log.d("TAG", "Intermediate image received");
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				throwable.printStackTrace();
			}
		};
		// In both callers, this controller is set on the view after ImageLoaderUtils.loadImage, so
		// it is the controller the view keeps and whose listener resizes it.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setControllerListener(controllerListener)
				.setUri(Uri.parse(imagePath))
				.build();
		simpleDraweeView.setController(controller);
	}

	//选择题
	private View createChoiceView(ChoiceEntity cEntity) {
		// The choice view is wrapped in a plain LinearLayout so that its LinearLayout.LayoutParams
		// apply; the margins are 8 dp on the left, top and right, with none at the bottom.
		ViewGroup baseLayout = new LinearLayout(mContext);
		ListeningChoiceView choiceView = new ListeningChoiceView(mContext);
		baseLayout.addView(choiceView);

		// The choice view's id is the parsed entity id; a non-numeric id makes parseInt throw.
		choiceView.setId(Integer.parseInt(cEntity.id));
		LinearLayout.LayoutParams choiceLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margins = DisplayUtil.dip2px(mContext, 8);
		choiceLp.setMargins(margins, margins, margins, 0);
		choiceView.setLayoutParams(choiceLp);
		choiceView.udpateView(cEntity);
		return baseLayout;
	}

	//填空
	private View createBlanksView(BlanksEntity bEntity) {
		// Builds a fixed entity with an empty icon URL and three blank items in default state.
		BlanksEntity blanksEntity = new BlanksEntity();
		blanksEntity.iconUrl = "";
		List<BlanksItemEntity> blanksItemEntities = new ArrayList<>();
		BlanksItemEntity blanksItemEntity1 = new BlanksItemEntity();
		blanksItemEntities.add(blanksItemEntity1);
		BlanksItemEntity blanksItemEntity2 = new BlanksItemEntity();
		blanksItemEntities.add(blanksItemEntity2);
		BlanksItemEntity blanksItemEntity3 = new BlanksItemEntity();
		blanksItemEntities.add(blanksItemEntity3);
		blanksEntity.blanksItems = blanksItemEntities;
		FillInTheBlanksView fillView = new FillInTheBlanksView(mContext);
		ViewGroup.MarginLayoutParams fillLp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margins = DisplayUtil.dip2px(mContext, 16);

		// Margins are 16 dp on the left, top and right, with none at the bottom.
		fillLp.setMargins(margins, margins, margins, 0);
		fillView.setLayoutParams(fillLp);
		fillView.udpateView(blanksEntity);
		return fillView;
	}

	// 创建回调接口
	public interface TPViewControllerCallback {
		/**
		 * Receives the rendered entity and the container its views were added to.
		 */
		void tpViewController(TestPaperEntity testPaperEntity, View itemView);
	}

	// 回调的接口
	private TPViewControllerCallback mTPViewControllerCallback;

	/**
	 * Replaces any earlier callback; null turns notifications off, since each builder checks for
	 * null before calling.
	 */
	public void setTPViewControllerCallback(TPViewControllerCallback tpViewControllerCallback) {
		this.mTPViewControllerCallback = tpViewControllerCallback;
	}
}
