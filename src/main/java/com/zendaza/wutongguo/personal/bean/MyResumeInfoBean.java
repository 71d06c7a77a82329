/*
 * Holds one résumé as a single main record plus several typed lists, with no logic beyond paired
 * getters and setters. None of the fields has an initializer, so every getter returns null until
 * its setter runs. Each setter keeps the caller's list object itself, so later changes to that
 * list show through this bean.
 */
package com.zendaza.wutongguo.personal.bean;

import com.zendaza.wutongguo.base.BaseBean;

import java.util.ArrayList;

public class MyResumeInfoBean extends BaseBean{

	private PaMainBean paMain;
	private ArrayList<EduExperienceBean> dtEducation;
	private ArrayList<WorkExperienceBean> dtExperience;
	private ArrayList<SkillsExperienceBean> dtAppendix;
	private ArrayList<RewardsBean> dtReward;
	/**
	 * The element type is the inner class declared below, not PaBaseInfoBean.PaOrderOpened. The
	 * two have the same fields but are separate types, so a list of one cannot be assigned to a
	 * field of the other.
	 */
	private ArrayList<PaOrderOpened> paOrderOpened;
	private ArrayList<CvAttachmentBean> dtAttachment;
	private ArrayList<LaunageBean> dtLanguage;

	public PaMainBean getPaMain() {
		return paMain;
	}

	public void setPaMain(PaMainBean paMain) {
		this.paMain = paMain;
	}

	public ArrayList<EduExperienceBean> getDtEducation() {
		return dtEducation;
	}

	public void setDtEducation(ArrayList<EduExperienceBean> dtEducation) {
		this.dtEducation = dtEducation;
	}

	public ArrayList<WorkExperienceBean> getDtExperience() {
		return dtExperience;
	}

	public void setDtExperience(ArrayList<WorkExperienceBean> dtExperience) {
		this.dtExperience = dtExperience;
	}

	public ArrayList<SkillsExperienceBean> getDtAppendix() {
		return dtAppendix;
	}

	public void setDtAppendix(ArrayList<SkillsExperienceBean> dtAppendix) {
		this.dtAppendix = dtAppendix;
	}

	public ArrayList<RewardsBean> getDtReward() {
		return dtReward;
	}

	public void setDtReward(ArrayList<RewardsBean> dtReward) {
		this.dtReward = dtReward;
	}

	public ArrayList<PaOrderOpened> getPaOrderOpened() {
		return paOrderOpened;
	}

	public void setPaOrderOpened(ArrayList<PaOrderOpened> paOrderOpened) {
		this.paOrderOpened = paOrderOpened;
	}

	/**
	 * This is a non-static inner class, so creating one in code needs an existing
	 * MyResumeInfoBean, written as outer.new PaOrderOpened(). Both order fields start at 0 when
	 * never set.
	 */
	public class PaOrderOpened extends BaseBean{
		private int  orderType1 ;//	订单大类
		private int  orderType2 ;//	订单小类

		public int getOrderType1() {
			return orderType1;
		}

		public void setOrderType1(int orderType1) {
			this.orderType1 = orderType1;
		}

		public int getOrderType2() {
			return orderType2;
		}

		public void setOrderType2(int orderType2) {
			this.orderType2 = orderType2;
		}
	}

	public ArrayList<CvAttachmentBean> getDtAttachment() {
		return dtAttachment;
	}

	public void setDtAttachment(ArrayList<CvAttachmentBean> dtAttachment) {
		this.dtAttachment = dtAttachment;
	}

	public ArrayList<LaunageBean> getDtLanguage() {
		return dtLanguage;
	}

	public void setDtLanguage(ArrayList<LaunageBean> dtLanguage) {
		this.dtLanguage = dtLanguage;
	}
}
